/*
 * Stand-in (not the real SDK): the reward a finished SAAllianceAdSdk video grants.
 */
package com.mgmobiyt.bean;

public class RewardInfo {
}
