package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import md.u_2;

import zd.n_2;
import zd.x_2;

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
            final yd.p_2<? super A, ? super B, ? extends T> onChange
    )
    {
        // These flags turn true on a source's first emission and are never reset.
        final x_2 source1emitted = new x_2();
        final x_2 source2emitted = new x_2();

        final MediatorLiveData<T> result = new MediatorLiveData<T>();

        final class Merger extends n_2 implements yd.a_2 {
            Merger() {
                super(0);
            }

            public final void invoke() {
                A firstValue = first.getValue();
                B secondValue = second.getValue();
                // Gates on the flags, not on the values, so firstValue or secondValue may be null
                // here.
                if (source1emitted.a && source2emitted.a) {
                    result.setValue(onChange.q(firstValue, secondValue));
                }
            }

            @Override
            public Object a() {
                invoke();
                return u_2.a;
            }
        };

        final yd.a_2 mergeF = new Merger();

        result.addSource(first, (A it) -> {
            // The flag is set before merging so that this emission itself counts.
            source1emitted.a = true;
            mergeF.a();
        });

        result.addSource(second, (B it) -> {
            source2emitted.a = true;
            mergeF.a();
        });

        return result;
    }
}
