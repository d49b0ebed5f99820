/*
 * Builds one particle from a drawable resource with a random horizontal position, a random speed,
 * scale, rotation and tilt, and a starting height that depends on its direction. Bitmaps go into a
 * static cache keyed by resource id, so later particles of the same resource share one bitmap
 * instance.
 */
package app.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Bitmap particle with randomized position, speed, scale and rotation
 *
 */

public class Particle {

    public Bitmap bitmap;
    public static HashMap<Integer,Bitmap>bitmapCache=new HashMap<>();

    public float x;
    public float y;

    public float speed;

    public float scale =.01f;
    public float alpha=1f;
    public float rotation;
    public float tilt;

    public int width;
    public int height;

    public int variant;
    public int direction;

    public static Particle create(float areaWidth, int resId, Context context,int direction){

        Particle particle = new Particle();
        particle.direction=direction;

        // Variant 1 or 2, each with equal chance.
        particle.variant =(float) Math.random()>=.5f?1:2;

        Bitmap original = BitmapFactory.decodeResource(context.getResources(), resId);
        particle.width=original.getWidth();
        particle.height=original.getHeight();

        // Keeps the whole bitmap inside the area: x runs from 0 up to areaWidth minus the bitmap
        // width.
        particle.x= (float) Math.random()*(areaWidth-particle.width);

        // Direction 1 starts one bitmap height down plus up to an eighth of the screen height
        // (integer division). Any other direction starts above the top by a bitmap height plus up
        // to a full screen height, which staggers when particles appear.
        if(particle.direction==1){
            particle.y= particle.height+ (float) Math.random() * (DisplayUtils.getScreenHeight(context)/8);
        }else
            particle.y = 0 - (particle.height + ((float) Math.random()*DisplayUtils.getScreenHeight(context)));


        // Speed in pixels is 30dp plus up to 50dp more.
        particle.speed= DisplayUtils.dpToPx(context,30)+
                ((float) Math.random()*(DisplayUtils.dpToPx(context,50)));

        // randomInt(1,5) yields 1 to 4, so scale is 0.01 to 0.04.
        particle.scale= DisplayUtils.randomInt(1,5)*.01f;

        // Rotation is in [-90, 90) degrees and tilt is in [-45, 45).
        particle.rotation= (float) Math.random()*180 - 90;
        particle.tilt= (float) Math.random()*90 - 45;


        // The resource is decoded on every call, but only the first call for each resId stores a
        // scaled copy at the original size. Later calls reuse that copy.
        particle.bitmap=bitmapCache.get(resId);
        if (particle.bitmap==null) {
            particle.bitmap = Bitmap.createScaledBitmap(original, particle.width, particle.height, true);
            bitmapCache.put(resId,particle.bitmap);
        }

        return particle;
    }
}
