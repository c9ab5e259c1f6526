// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (a type only).
package com.applovin.mediation;

public class MaxAd {
}
