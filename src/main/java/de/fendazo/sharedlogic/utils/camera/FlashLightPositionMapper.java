/*
 * Maps the flash choice in DeviceOptions to a position code: left gives 0, top gives 1, right
 * gives 2, and 3 when none is set. If several flags are set, left wins over right, and right wins
 * over top.
 */
package de.fendazo.sharedlogic.utils.camera;

import de.fendazo.sharedbase.model.DeviceOptions;

public class FlashLightPositionMapper {

    public static int toFlashLightPosition(DeviceOptions options)
    {
        if(options.isUseLeftFlash())
        {
            return 0;
        }
        else if(options.isUseRightFlash())
        {
            return 2;
        }
        else if(options.isUseTopFlash())
        {
            return 1;
        }

        return 3;
    }
}
