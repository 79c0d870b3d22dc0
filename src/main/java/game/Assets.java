/*
 * Shared static image slots; each field stays null until something assigns it.
 */
package game;

import framework.Image;

public class Assets {
    public static Image logoSmall, logo, buyButton, meterScale, meterArrow, meterArrowAlt, facebook, twitter, youtube,
            website, icon, instructionIcon, cursor, background, rotatingImageOnBlack, rotatingImageOnWhite;
}
