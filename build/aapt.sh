#!/usr/bin/env bash
# Compiles src/main/res + assets + AndroidManifest.xml with Debian's aapt into
#   <build>/aapt/resources.apk                  (resources.arsc, binary xml, assets, manifest)
#   <build>/generated-test-sources/aapt/.../R.java   (numeric ids, same table)
# Installs aapt when missing and we are root (as on CI). Usage: aapt.sh <basedir> <builddir>
set -euo pipefail
base=$1 out=$2
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "[aapt.sh] aapt or framework-res.apk missing: apt-get install aapt android-framework-res"
    export DEBIAN_FRONTEND=noninteractive
    # try the current package lists first; on a fresh machine they may be missing or stale
    apt-get install -y -q aapt android-framework-res >/dev/null 2>&1 \
      || { apt-get update -q >/dev/null 2>&1 && apt-get install -y -q aapt android-framework-res >/dev/null 2>&1; } \
      || { echo "[aapt.sh] apt-get install aapt android-framework-res failed" >&2; exit 1; }
  else
    echo "[aapt.sh] need: sudo apt-get install aapt android-framework-res" >&2
    exit 1
  fi
fi
gen="$out/generated-test-sources/aapt" apkdir="$out/aapt"
rm -rf "$gen" "$apkdir"
mkdir -p "$gen" "$apkdir"          # aapt does not create its output folders
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${assets[@]}" \
  -I "$FW" \
  -J "$gen" \
  -F "$apkdir/resources.apk"
# aapt can exit 0 without writing its output: check.
[ -s "$apkdir/resources.apk" ] || { echo "[aapt.sh] aapt wrote no $apkdir/resources.apk" >&2; exit 1; }
# src/app: files the game's own APK carries (META-INF/gs.json), added under the same paths.
# Robolectric takes this apk as the app's (ApplicationInfo.sourceDir), where the SDK reads them.
if [ -d "$base/src/app" ]; then
  (cd "$base/src/app" && find . -type f | sed 's|^\./||' | xargs aapt add "$apkdir/resources.apk" >/dev/null)
fi
find "$gen" -name R.java | grep -q . || { echo "[aapt.sh] aapt wrote no R.java" >&2; exit 1; }
