/*
 * Describes one tab: its title and the drawable resources for its selected and unselected icons.
 */
package app.tablayout.model;

import androidx.annotation.DrawableRes;

/**
 * TabEntity
 */

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
