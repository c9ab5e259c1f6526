// Stand-in for the 4399 rewarded-video backend that DodADHelper selects by DodAdType; its ad SDK
// is not in the project. See StandInAdImpl.
package com.galrodex.ad.impl;

public class M4399AdImp extends StandInAdImpl {
}
