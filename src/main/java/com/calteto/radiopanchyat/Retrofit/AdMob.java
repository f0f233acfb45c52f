package com.calteto.radiopanchyat.Retrofit;

/** One slide of the home screen's ad slider, as the API sends it. */
public class AdMob {
    /**
     * Field names must match the JSON keys, as Gson fills them by name.
     */
    private String images;
    private String title;
    private String description;
    private String adLink;

    public String getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdLink() {
        return adLink;
    }
}
