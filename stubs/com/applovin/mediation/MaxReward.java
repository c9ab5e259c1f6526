// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward (a type only).
package com.applovin.mediation;

public class MaxReward {
}
