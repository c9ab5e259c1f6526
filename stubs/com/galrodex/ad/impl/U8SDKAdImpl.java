// Stand-in for the U8 rewarded-video backend that DodADHelper selects by DodAdType; its ad SDK
// is not in the project. See StandInAdImpl.
package com.galrodex.ad.impl;

public class U8SDKAdImpl extends StandInAdImpl {
}
