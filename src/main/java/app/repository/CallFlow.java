package app.repository;

import app.data.Resource;
import client.Call;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * A call as a Kotlin Flow, for the repositories the Kotlin screens collect: the flow emits LOADING,
 * then the call's result, and then completes. The values are replayed, so a collector that starts
 * after the response has arrived still receives both.
 */
public final class CallFlow {
    /** Marks the end of the values; it never reaches a collector. */
    private static final Object END = new Object();

    private CallFlow() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Flow<Resource<T>> of(Call<T> call, boolean forceUpdate) {
        // Room for all three values (loading, result, end), so tryEmit never has to wait.
        MutableSharedFlow<Object> values = SharedFlowKt.MutableSharedFlow(3, 0, BufferOverflow.SUSPEND);
        values.tryEmit(Resource.<T>loading());
        call.enqueue(response -> {
            values.tryEmit(Resource.fromResponse(response));
            values.tryEmit(END);
        }, forceUpdate);
        return (Flow<Resource<T>>) (Flow<?>) FlowKt.takeWhile(values, (value, continuation) -> value != END);
    }
}
