/*
 * Caches bitmaps under either String or int keys, in two separate maps. Values are held through
 * SoftReference, so the garbage collector may drop them under memory pressure.
 */
package com.ixvenia.tamilbooklibrary;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {
    private HashMap<String, SoftReference<Bitmap>> cache=new HashMap<String, SoftReference<Bitmap>>();
    private HashMap<Integer, SoftReference<Bitmap>> cacheint=new HashMap<Integer, SoftReference<Bitmap>>();
    /**
     * Returns null both for an unknown key and for an entry whose bitmap has already been
     * collected; callers must handle both cases.
     */
    public Bitmap get(String id){
        if(!cache.containsKey(id))
            return null;
        SoftReference<Bitmap> ref=cache.get(id);
        return ref.get();
    }
    
    public void put(String id, Bitmap bitmap){
        cache.put(id, new SoftReference<Bitmap>(bitmap));
    }
    
    public Bitmap getint(int id){
        if(!cacheint.containsKey(id))
            return null;
        SoftReference<Bitmap> ref=cacheint.get(id);
        return ref.get();
    }
    
    public void putint(int id, Bitmap bitmap){
        cacheint.put(id, new SoftReference<Bitmap>(bitmap));
    }
    
    public void clear() {
        cache.clear();
        cacheint.clear();
    }

}
