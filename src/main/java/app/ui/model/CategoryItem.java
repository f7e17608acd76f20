package app.ui.model;

/**
 * One category of the home strip: its name and icon address.
 */
public class CategoryItem {

    private String cat_name;
    private String cat_icon;

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_icon() {
        return cat_icon;
    }
}
