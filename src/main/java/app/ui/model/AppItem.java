package app.ui.model;

/**
 * One app of the start screen's grid: its name, icon address and link.
 */
public class AppItem {

    private String name;
    private String icon;
    private String link;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
