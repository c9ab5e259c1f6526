// Stand-in for the ironSource rewarded-video backend that DodADHelper selects by DodAdType; its ad SDK
// is not in the project. See StandInAdImpl.
package com.galrodex.ad.impl;

public class IronSourceAdImpl extends StandInAdImpl {
}
