package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Static utilities for merging several LiveData objects into a single one, which data can be
 * used in whatever way.
 */
public final class LiveDataCombiner {

    /**
     * Holds static helpers only.
     */
    private LiveDataCombiner() {}

    /**
     * Combines two {@code LiveData} values into one {@code MediatorLiveData} output
     * and applies a {@code BiFunction} to get the actual new model to be send.
     *
     * <p>It's pretty much a merge of two {@code LiveData} which sends a message {@code O}
     * whenever one of the input messages {@code X} and {@code Y} come in.</p>
     *
     * @param data1 The LiveData used as first source
     * @param data2 The LiveData used as second source
     * @param bifun The {@code BiFunction} which takes two {@code LiveData} values ({@code X} and
     *              {@code Y}) and converts it into a new type {@code O}
     *
     * @param <X>   Generic type for {@code data1}
     * @param <Y>   Generic type for {@code data2}
     * @param <O>   Generic output type
     */
    public static <X, Y, O> LiveData<O> combine(
            LiveData<X> data1,
            LiveData<Y> data2,
            java9.util.function.BiFunction<X,Y,O> bifun)
    {
        // create the output object
        MediatorLiveData<O> result = new MediatorLiveData<>();

        // sources are added here
        result.addSource(data1, value -> result.setValue(bifun.apply(value, data2.getValue())));
        // Either source firing recomputes using the other's current value, which is null until
        // that source has a value, so bifun must accept nulls. Passing the same LiveData as both
        // sources makes MediatorLiveData.addSource throw IllegalArgumentException. Sources are
        // observed only while the result has active observers.
        result.addSource(data2, value -> result.setValue(bifun.apply(data1.getValue(), value)));

        return result;
    }

    /**
     * Combines two {@code LiveData} values into one {@code MediatorLiveData} output
     * and applies a {@code BiFunction} to get the actual new model to be send, but ONLY IF
     * both are set and non null.
     *
     * <p>It's pretty much a merge of two {@code LiveData} which sends a message {@code O}
     * whenever one of the input messages {@code X} and {@code Y} comes in and both are set.</p>
     *
     * @param data1 The LiveData used as first source
     * @param data2 The LiveData used as second source
     * @param bifun The {@code BiFunction} which takes two {@code LiveData} values ({@code X} and
     *              {@code Y}) and converts it into a new type {@code O}
     *
     * @param <X>   Generic type for {@code data1}
     * @param <Y>   Generic type for {@code data2}
     * @param <O>   Generic output type
     */
    public static <X, Y, O> LiveData<O> combineNonNull(
            LiveData<X> data1,
            LiveData<Y> data2,
            java9.util.function.BiFunction<X,Y,O> bifun)
    {
        // create the output object
        MediatorLiveData<O> result = new MediatorLiveData<>();

        // sources are added here, whereas
        // each one just sets a new value if the other one is already set
        result.addSource(data1, value -> {
            // An emission is dropped unless both values are non-null; the output then keeps its
            // previous value.
            if (value != null && data2.getValue() != null) {
                result.setValue(bifun.apply(value, data2.getValue()));
            }
        });

        // Same rule from the second source's side, so whichever arrives last triggers the first
        // output.
        result.addSource(data2, value -> {
            if (data1.getValue() != null && value != null) {
                result.setValue(bifun.apply(data1.getValue(), value));
            }
        });

        return result;
    }

    /**
     * Its single method is named apply2, not apply.
     */
    public interface QuadFunction<T,U,V,W,R> {
        R apply2(T t, U u, V v, W w);
    }

    /**
     * Four-source version of combine. Any emission recomputes, and sources without a value are
     * passed as null. The same LiveData may not be passed twice.
     */
    public static <X,Y,Z,A,O> LiveData<O> combineQuad(
            LiveData<X> data1,
            LiveData<Y> data2,
            LiveData<Z> data3,
            LiveData<A> data4,
            QuadFunction<X,Y,Z,A,O> quadFun
    )
    {
        // create the output object
        MediatorLiveData<O> result = new MediatorLiveData<>();

        // Each lambda puts its own fresh value in its own position and reads the other three from
        // their current values.
        result.addSource(data1, value ->
                        result.setValue(quadFun.apply2(value, data2.getValue(), data3.getValue(),
                                data4.getValue()))
        );

        result.addSource(data2, value ->
                        result.setValue(quadFun.apply2(data1.getValue(), value, data3.getValue(),
                                data4.getValue()))
        );

        result.addSource(data3, value ->
                        result.setValue(quadFun.apply2(data1.getValue(), data2.getValue(), value,
                                data4.getValue()))
        );

        result.addSource(data4, value ->
                        result.setValue(quadFun.apply2(data1.getValue(), data2.getValue(), data3.getValue(),
                                value))
        );

        return result;
    }

    public interface TriFunction<T,U,V,R> {
        R apply(T t, U u, V v);
    }

    /**
     * Three-source version of combine, with the same rules: nulls for unset sources, no repeated
     * source.
     */
    public static <X,Y,Z,O> LiveData<O> combineTriple(
            LiveData<X> data1,
            LiveData<Y> data2,
            LiveData<Z> data3,
            TriFunction<X,Y,Z,O> triFun
    )
    {
        // create the output object
        MediatorLiveData<O> result = new MediatorLiveData<>();

        // sources are added here
        result.addSource(data1, value -> result.setValue(triFun.apply(value, data2.getValue(),
                data3.getValue())));

        result.addSource(data2, value -> result.setValue(triFun.apply(data1.getValue(), value,
                data3.getValue())));

        result.addSource(data3, value -> result.setValue(triFun.apply(data1.getValue(), data2.getValue(),
                value)));

        return result;
    }
}
