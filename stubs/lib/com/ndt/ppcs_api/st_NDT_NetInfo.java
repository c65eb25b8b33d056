// Stand-in for the P2P SDK's network report, which is not served: nothing is detected, so it stays empty.
package com.ndt.ppcs_api;

public class st_NDT_NetInfo {
}
