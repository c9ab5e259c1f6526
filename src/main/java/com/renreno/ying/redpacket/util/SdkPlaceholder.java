/*
 * Declares an empty final class with no fields or methods.
 */
package com.renreno.ying.redpacket.util;

public final class SdkPlaceholder {
}
