package app.prefs

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import g2.a_2
import x2.e_2
import y2.h_2

/**
 * Listener for Image Load
 * */
class ImageLoadListener : e_2<Drawable> {

    override fun b(e: GlideException?, model: Any?, target: h_2<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun a(
        resource: Drawable,
        model: Any?,
        target: h_2<Drawable>,
        dataSource: a_2,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }


}
