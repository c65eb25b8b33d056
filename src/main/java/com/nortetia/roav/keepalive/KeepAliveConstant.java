/*
 * Package-private class with no members.
 */
package com.nortetia.roav.keepalive;

class KeepAliveConstant {
}
