/*
 * Shows a set of contact and social icons and turns each tap into an outside Intent. The targets
 * are web links, an SMS invite carrying a store link, a plain-text share, a mail draft and
 * app-specific deep links. onCreateView reads the profile link from resources, then setUpUi finds
 * the icons and routes all their clicks to onClick. onClick compares the tapped view against each
 * field. The youtube, web, twitter and email icons take their address from the view's tag set in
 * the layout. An exception from any launch is caught at the end of onClick and only printed.
 */
package com.calteto.radiopanchyat.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calteto.radiopanchyat.R;

public class SocialFragment extends Fragment implements View.OnClickListener {
    ImageView facebook, instagram, youtube, message, web, whatsapp, twitter, email;
    /**
     * Profile link read from string resources in onCreateView; it is the fallback target and is
     * also embedded in the deep link getFacebookPageURL builds.
     */
    String FACEBOOK_URL;
    String FACEBOOK_PAGE_ID;

    /**
     * Root view kept so setUpUi can find the icons; setUpUi must run only after it is assigned.
     */
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        v = inflater.inflate(R.layout.fre_social, null);
        FACEBOOK_URL = getContext().getResources().getString(R.string.face_tag);
        FACEBOOK_PAGE_ID = "";
        setUpUi();

        return v;
    }

    private void setUpUi() {
        facebook = v.findViewById(R.id.fb);
        instagram = v.findViewById(R.id.instagram);
        youtube = v.findViewById(R.id.youtube);
        message = v.findViewById(R.id.message);
        web = v.findViewById(R.id.web);
        whatsapp = v.findViewById(R.id.whatsapp);
        twitter = v.findViewById(R.id.twitter);
        email = v.findViewById(R.id.email);

        facebook.setOnClickListener(this);
        instagram.setOnClickListener(this);
        youtube.setOnClickListener(this);
        message.setOnClickListener(this);
        web.setOnClickListener(this);
        whatsapp.setOnClickListener(this);
        twitter.setOnClickListener(this);
        email.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // Identity comparison against the fields; a view matched by no branch does nothing.
            if (view == facebook) {
                Intent browser = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = FACEBOOK_URL;
                // getFacebookPageURL handles only a missing package itself. Anything else it
                // throws is printed here, and the plain resource link is opened instead.
                try {
                    facebookUrl = getFacebookPageURL(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                browser.setData(Uri.parse(facebookUrl));
                startActivity(browser);
            } else if (view == youtube) {
                Intent browser = new Intent(Intent.ACTION_VIEW);
                browser.setData(Uri.parse(view.getTag().toString()));
                startActivity(browser);
            } else if (view == message) {
                // Builds a store link from the package_name string and puts it in the SMS body;
                // the mms-sms type aims the Intent at a messaging app rather than a browser.
                String url = "https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.package_name);

                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.putExtra("sms_body", url);
                sendIntent.setType("vnd.android-dir/mms-sms");
                startActivity(sendIntent);
            } else if (view == instagram) {
                Uri uri = Uri.parse(getResources().getString(R.string.instagram_tag));
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                // Limiting the Intent to the app's package makes startActivity throw
                // ActivityNotFoundException when the app is absent. That path retries the same
                // link without a package, so another app can open it.
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.instagram_tag))));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                }
            } else if (view == web) {
                Intent browser = new Intent(Intent.ACTION_VIEW);
                browser.setData(Uri.parse(view.getTag().toString()));
                startActivity(browser);
            } else if (view == whatsapp) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Limited to one package. If that package is not installed the launch throws and a
                // toast is shown instead of a chooser.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "The text you wanted to share");

                try {
                    startActivity(sendIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                }

            } else if (view == twitter) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The link comes from the icon's tag in the layout; if the tag is missing,
                // toString throws and the outer catch prints it.
                String url = view.getTag().toString();
                try {
                    getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

            } else if (view == email) {
                Intent browser = new Intent(Intent.ACTION_VIEW);
                // Uses the tag as the address with a fixed subject; for a tag X the data is
                // mailto:X?subject=Feedback.
                browser.setData(Uri.parse("mailto:" + view.getTag().toString() + "?subject=" + "Feedback"));
                startActivity(browser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a link by the installed app's version code. At or above the threshold it wraps the
     * profile link in a facewebmodal deep link, and below it builds a page deep link from the page
     * id. When the package is not installed it returns the plain profile link.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }
}
