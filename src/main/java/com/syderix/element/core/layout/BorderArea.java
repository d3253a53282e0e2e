package com.syderix.element.core.layout;

/** The bearer bars: padding filled with the bar colour around the quiet zone. */
class BorderArea extends QuietZone {
}
