/*
 * Stand-in (not the real SDK): the reward a finished AdvistaSdk video grants.
 */
package com.mgmobijt.mob.ad.listener;

public class RewardInfo {
}
