/*
 * Supplies drawables for Html image tags by returning a placeholder at once and filling it from a
 * background download. Each image gets its own IO coroutine, which fetches the URL, scales the
 * bitmap to the TextView's inner width and copies those bounds onto the placeholder. It then
 * re-sets the text on the main thread.
 */
package app.system

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.InputStream
import java.net.URI
import kotlin.coroutines.CoroutineContext

// Loads images referenced in HTML in the background and scales them to the TextView's width
class HtmlImageGetter(private val textView: TextView) : Html.ImageGetter {
	override fun getDrawable(source: String?): Drawable {
		return if (!source.isNullOrEmpty()) {
			val urlDrawable = UrlDrawable()
			val imageGetterCoroutine =
				ImageGetterCoroutine(urlDrawable, textView)
			imageGetterCoroutine.execute(source)
			urlDrawable
		} else {
			// A null or empty source yields a transparent ColorDrawable.
			ColorDrawable(0)
		}
	}

	/**
	 * Draws nothing until setDrawable supplies the loaded image; the TextView keeps this same
	 * instance in its span.
	 */
	class UrlDrawable : BitmapDrawable() {
		private var drawable: Drawable? = null
		override fun draw(canvas: Canvas) {
			drawable?.draw(canvas)
		}

		fun setDrawable(drawable: Drawable?) {
			this.drawable = drawable
		}

	}

	@DelicateCoroutinesApi
	private class ImageGetterCoroutine (
		private val urlDrawable: UrlDrawable,
		private val textView: TextView
	) : CoroutineScope {
		private val job: Job = Job()
		private var scaleFactor: Float = 0f

		override val coroutineContext: CoroutineContext
			get() = Dispatchers.IO + job

		fun execute(source: String) = launch {
			val drawable = resolveDrawable(source)
			applyDrawable(drawable)
		}

		private fun resolveDrawable(source: String): Drawable? {
			val resources = textView.resources
			return if (resources != null) decodeDrawable(resources, source) else null
		}

		/**
		 * A URL whose content is not an InputStream throws ClassCastException, which
		 * decodeDrawable turns into null.
		 */
		private fun fetchStream(source: String) =
			URI.create(source).toURL().content as InputStream

		private fun decodeDrawable(resources: Resources, source: String): Drawable? {
			return try {
				val drawable = fetchStream(source).use { BitmapDrawable(resources, it) }
				val padding = textView.paddingLeft + textView.paddingRight
				// Example: width 500, padding 20 and an image 240 wide give 480 / 240 = 2.0, so a
				// 240 by 100 image is bounded 480 by 200.
				scaleFactor = (textView.width - padding).toFloat() / drawable.intrinsicWidth
				drawable.setBounds(0, 0, (drawable.intrinsicWidth * scaleFactor).toInt(), (drawable.intrinsicHeight * scaleFactor).toInt())
				drawable
			} catch (_: Exception) {
				null
			}
		}

		private fun applyDrawable(drawable: Drawable?) {
			if (drawable == null) return
			urlDrawable.apply {
				// The placeholder needs the same bounds, since the span sizes itself from the
				// placeholder's bounds.
				setBounds(0, 0, (drawable.intrinsicWidth * scaleFactor).toInt(), (drawable.intrinsicHeight * scaleFactor).toInt())
				setDrawable(drawable)
			}
			// Views may only be touched on the main thread; reassigning the same text rebuilds the
			// layout so the new bounds take effect.
			GlobalScope.launch(Dispatchers.Main) {
				textView.invalidate()
				textView.text = textView.text
			}
		}
	}
}
