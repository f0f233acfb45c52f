package com.calteto.radiopanchyat.Retrofit;

/** One newspaper of the newspapers grid, as the API sends it. */
public class NewsPaper {
    /**
     * Names must match the API's JSON keys, which Gson maps by field name.
     */
    private String newImage;
    private String newURL;
    private String newTitle;

    public String getNewImage() {
        return newImage;
    }

    public String getNewURL() {
        return newURL;
    }

    public String getNewTitle() {
        return newTitle;
    }
}
