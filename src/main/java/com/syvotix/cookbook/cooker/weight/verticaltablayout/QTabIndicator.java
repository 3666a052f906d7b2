/*
 * A concrete TabIndicator that adds no behaviour of its own.
 */
package com.syvotix.cookbook.cooker.weight.verticaltablayout;

public class QTabIndicator  extends TabIndicator {
}
