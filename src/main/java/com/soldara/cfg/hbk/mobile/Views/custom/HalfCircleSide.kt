/*
 * Two constants, RIGHT and LEFT, declared in that order.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

enum class HalfCircleSide {
    RIGHT, LEFT
}
