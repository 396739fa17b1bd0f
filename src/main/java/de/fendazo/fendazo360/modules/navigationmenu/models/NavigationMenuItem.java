/*
 * Immutable description of one navigation menu entry: its type, icon, a title held both as a
 * resource id and as a string, and badge and enabled flags. All values are set once in the
 * constructor and are only read through getters.
 */
package de.fendazo.fendazo360.modules.navigationmenu.models;

import de.fendazo.fendazo360.core.ui.widgets.IconView;

public class NavigationMenuItem {

    public enum EMenuType {
        DASHBOARD, PERSON, REPORTS, BLOG, MEASUREMENT_TUTORIAL, PAYMENT, REMINDER, LOGIN, PROFILE, TERMS, MEANING, DOSSIER, DEBUG
    }

    private EMenuType menuType;
    private IconView.EIcon icon;
    /**
     * Stored alongside title; the class does not choose which of the two a menu shows.
     */
    private int titleRes;
    private String title;
    private boolean badged;
    private boolean enabled;

    public NavigationMenuItem(EMenuType menuType, IconView.EIcon icon, int titleRes, String title, boolean badged, boolean enabled) {
        this.menuType = menuType;
        this.icon = icon;
        this.titleRes = titleRes;
        this.title = title;
        this.badged = badged;
        this.enabled = enabled;
    }

    public IconView.EIcon getIcon() {
        return icon;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getTitle() {
        return title;
    }

    public EMenuType getMenuType() {
        return menuType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBadged() {
        return badged;
    }
}
