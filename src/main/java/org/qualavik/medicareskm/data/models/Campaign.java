/*
 * Builds a banner model from JSON, keeping its image string, a Bitmap decoded from it and an
 * action URI that view opens. setImage decodes the bitmap and also writes the string back into the
 * object's JSON, so the JSON constructor and setImage share one image key.
 */
package org.qualavik.medicareskm.data.models;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.FileUtils;
import org.qualavik.apputils.utils.StringUtils;

public class Campaign extends AppObject {
    private static final String PATH = Campaign.class.getName();
    
    private static final String OBJECT_IMAGE = PATH + ".Image";
    
    private String image;
    private Bitmap bitmap;
    
    private String action;
    
    public Campaign() {}
    
    public Campaign(JSONObject objectJSON) {
        super(objectJSON);
        
        action = objectJSON.optString("BANNER_ACTION");
        setImage(objectJSON.optString(OBJECT_IMAGE));
    }
    
    @Override
    protected String getIdKey() {
        return "BANNER_ID";
    }
    
    @Override
    protected String getDescriptionKey() {
        return "BANNER_DESC";
    }
    
    public Bitmap getBitmap() {
        return bitmap;
    }
    
    public String getImage() {
        return image;
    }
    
    /**
     * Null or empty input is ignored, so any earlier image and bitmap stay in place.
     */
    public void setImage(String image) {
        if(image != null && !image.isEmpty()) {
            this.image = image;
            bitmap = StringUtils.decodeBitmap(image);
            new OptJSON(getJsonObject()).putOptional(OBJECT_IMAGE, image);
        }
    }
    
    public void view(Context context) {
        // Does nothing when the action is empty, which optString yields when the key is missing.
        if(action != null && !action.isEmpty()) {
            FileUtils.openUri(context, action);
        }
    }
}
