// Stand-in for yw.game's FloatLogoMenu (not served on Maven Central): the code only declares an unused field of this type (FolatService), so it has no members.
package com.yw.game.floatmenu;

public class FloatLogoMenu {
}
