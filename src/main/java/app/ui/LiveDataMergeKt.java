package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Merges two LiveData value streams into a single one, whereas each
 * incoming emission is only sent if the other one emitted already.
 *
 * @note Don't subscribe to the merged {@link LiveData} and try to set a value; data coming
 * from {@code first} and {@code second} will be sent the moment their stream is emitted.
 * Use the returned {@link MediatorLiveData} as base for further transformations
 *
 * @param <T> The result's type ({@code MediatorLiveData<T>})
 * @param <A> The first {@link LiveData} parameter of type A
 * @param <B> The second {@link LiveData} parameter of type B
 * @param first The first {@link LiveData} with data of type 'A'
 * @param second The second {@link LiveData} with data of type 'B'
 * @param onChange The function which takes data of type A and data of type B and returns type T
 * @return A {@link MediatorLiveData} type T
 * */
public final class LiveDataMergeKt {
    /**
     * Unlike combine, nothing is sent until both sources have emitted at least once. A null
     * emission still counts. After that, every emission from either source recomputes.
     */
    public static <T, A, B> MediatorLiveData<T> mergeWith(
            final LiveData<A> first,
            LiveData<B> second,
            final kotlin.jvm.functions.Function2<? super A, ? super B, ? extends T> onChange
    )
    {
        // These flags turn true on a source's first emission and are never reset.
        final Ref.BooleanRef source1emitted = new Ref.BooleanRef();
        final Ref.BooleanRef source2emitted = new Ref.BooleanRef();

        final MediatorLiveData<T> result = new MediatorLiveData<T>();

        final class Merger extends Lambda implements kotlin.jvm.functions.Function0 {
            Merger() {
                super(0);
            }

            public final void merge() {
                A firstValue = first.getValue();
                B secondValue = second.getValue();
                // Gates on the flags, not on the values, so firstValue or secondValue may be null
                // here.
                if (source1emitted.element && source2emitted.element) {
                    result.setValue(onChange.invoke(firstValue, secondValue));
                }
            }

            @Override
            public Object invoke() {
                merge();
                return Unit.INSTANCE;
            }
        };

        final kotlin.jvm.functions.Function0 mergeF = new Merger();

        result.addSource(first, (A it) -> {
            // The flag is set before merging so that this emission itself counts.
            source1emitted.element = true;
            mergeF.invoke();
        });

        result.addSource(second, (B it) -> {
            source2emitted.element = true;
            mergeF.invoke();
        });

        return result;
    }
}
