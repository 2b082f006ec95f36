package com.ironsource.mediationsdk.model;

/** Stand-in for the IronSource reward placement. */
public class Placement {
}
