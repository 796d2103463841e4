package app.injection;

/**
 * Declares no members of its own. The implemented interfaces define all of it.
 */
public abstract class BaseComponent implements bd.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.b_2.d_2, hd.a_2 {
}
