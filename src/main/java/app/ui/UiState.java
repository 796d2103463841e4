package app.ui;

import app.state.ResultState;

import java.util.Objects;

/**
 * Screen state with an optional placeholder and data.
 */
public final class UiState<T> {

    /**
     * The states a screen can be in.
     */
    public enum ScreenState { LOADING, SHOW_PLACEHOLDER, SUCCESS }

    /**
     * Placeholder identified by an optional name.
     */
    public static final class PlaceHolder {
        private final String name;
        public PlaceHolder(final String name) {
            this.name = name;
        }

        public PlaceHolder() {
            this(null);
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof PlaceHolder)) return false;
            final PlaceHolder other = (PlaceHolder) o;
            // Two placeholders without a name are equal.
            return Objects.equals(name, other.name);
        }

        @Override
        public int hashCode() {
            return (name != null ? name.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "PlaceHolder(name=" + name + ")";
        }
    }

    private final ScreenState state;
    private final PlaceHolder placeHolder;
    public final T data;
    /**
     * The load status of a state made by {@link #loading()}, {@link #success(Object)} or
     * {@link #idle()}; null for the screen states made by the constructors.
     */
    public final ResultState status;

    /**
     * Starts in LOADING with no placeholder and no data.
     */
    public UiState() {
        this(ScreenState.LOADING, null, null);
    }

    public UiState(final ScreenState state,
                   final PlaceHolder placeHolder,
                   final T data) {
        this.state = state;
        this.placeHolder = placeHolder;
        this.data = data;
        this.status = null;
    }

    private UiState(final ResultState status, final ScreenState state, final T data) {
        this.state = state;
        this.placeHolder = null;
        this.data = data;
        this.status = status;
    }

    /** A load has started: LOADING, without data. */
    public static <T> UiState<T> loading() {
        return new UiState<>(ResultState.LOADING, ScreenState.LOADING, null);
    }

    /** A load has finished with the given data. */
    public static <T> UiState<T> success(final T data) {
        return new UiState<>(ResultState.SUCCESS, ScreenState.SUCCESS, data);
    }

    /** The last load has been reported and nothing runs: no data, nothing new to show. */
    public static <T> UiState<T> idle() {
        return new UiState<>(ResultState.IDLE, ScreenState.SUCCESS, null);
    }

    /**
     * Copies the given state; each set bit of the mask keeps that state's own value
     * (1: state, 2: placeholder, 4: data).
     */
    public static UiState copy$default(final UiState uiState,
                                       final ScreenState state,
                                       final PlaceHolder placeHolder,
                                       final Object data,
                                       final int mask,
                                       final Object marker) {
        // Each set bit keeps the current value; each clear bit takes the argument. For example,
        // mask 6 replaces only the state and keeps placeholder and data. The marker is ignored.
        return uiState.copy(
                (mask & 1) != 0 ? uiState.state : state,
                (mask & 2) != 0 ? uiState.placeHolder : placeHolder,
                (mask & 4) != 0 ? uiState.data : data);
    }

    public final UiState<T> copy(final ScreenState state,
                                 final PlaceHolder placeHolder,
                                 final T data) {
        return new UiState<>(state, placeHolder, data);
    }

    public ScreenState getState() {
        return state;
    }
    public PlaceHolder getPlaceHolder() {
        return placeHolder;
    }
    public T getData() {
        return data;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof UiState)) return false;
        final UiState<?> uiState = (UiState<?>) o;
        if (state != uiState.state) return false;
        if (!Objects.equals(placeHolder, uiState.placeHolder)) return false;
        // Data is compared with equals, so two states are equal only when their data's equals says
        // so.
        return Objects.equals(data, uiState.data);
    }

    @Override
    public int hashCode() {
        // state must be non-null here, or hashCode throws NullPointerException, although equals
        // accepts a null state.
        int result = state.hashCode();
        result = 31 * result + (placeHolder != null ? placeHolder.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UiState("
                + "state=" + state
                + ", placeHolder=" + placeHolder
                + ", data=" + data
                + ')';
    }
}
