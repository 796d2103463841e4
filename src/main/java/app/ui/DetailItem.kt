package app.ui

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * One row of a detail list (layout item_generic_detail): an icon, a title and a value.
 *
 * Title and value are each given as text or as a string resource id (0 = none). The value is also
 * called the text. The kind is a [android.text.util.Linkify] mask for the value: 2 makes an
 * e-mail address, 4 a phone number clickable, 0 nothing.
 *
 * Written in Kotlin so that Kotlin callers can name the arguments of the short constructor
 * (`titleId`, `text`, `drawableId`); the Java callers use the other constructors.
 */
class DetailItem(
    /** The title given as text; it wins over the resource id. */
    val title: String?,
    var titleRes: Int,
    /** The value given as text; it wins over the resource id. */
    var text: String?,
    var textRes: Int,
    var iconRes: Int,
    /** Whether the value text can be selected and copied. */
    val isSelectable: Boolean,
    val kind: Int
) {
    /** A row with a title resource, a value and an icon; each may be left out. */
    @JvmOverloads
    constructor(titleId: Int = 0, text: String? = null, drawableId: Int = 0) :
        this(null, titleId, text, 0, drawableId, false, 0)

    constructor(titleRes: Int, text: String?, iconRes: Int, kind: Int) :
        this(null, titleRes, text, 0, iconRes, false, kind)

    constructor(title: String?, text: String?, iconRes: Int) :
        this(title, 0, text, 0, iconRes, false, 0)

    /**
     * Default-argument constructor: each set bit of mask (bit 0 = title ... bit 6 = kind) replaces
     * that value with its default, null, 0 or false.
     */
    constructor(
        title: String?, titleRes: Int, text: String?, textRes: Int, iconRes: Int, selectable: Boolean,
        kind: Int, mask: Int, @Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) null else title,
        if (mask and 2 != 0) 0 else titleRes,
        if (mask and 4 != 0) null else text,
        if (mask and 8 != 0) 0 else textRes,
        if (mask and 16 != 0) 0 else iconRes,
        mask and 32 == 0 && selectable,
        if (mask and 64 != 0) 0 else kind
    )
}
