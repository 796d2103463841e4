package app.injection;

/**
 * Declares no members of its own. The listed interfaces define it entirely.
 */
public abstract class FragmentComponent implements bd.e_2, fd.c_2.b_2, hd.a_2 {
}
