// Stand-in for the MovingButton library (not served by any registry): where a MovingButton is
// dragged to, from its centre.
package com.thefinestartist.movingbutton.enums;

public enum ButtonPosition {
    ORIGIN, UP, DOWN, LEFT, RIGHT, LEFT_UP, LEFT_DOWN, RIGHT_UP, RIGHT_DOWN
}
