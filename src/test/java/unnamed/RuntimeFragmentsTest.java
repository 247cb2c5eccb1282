/*
 * Unit checks for small runtime helpers. The lazy holder must compute once, and Result and
 * IndexedValue must use value equality. A match iterator splits text into ranges, the event loop
 * runs tasks and counts references, and a closed range checks its bounds. A merged iterator walks
 * an array then an overflow map, and a decode table maps radix-36 characters. Each test builds its
 * object directly and sets fields by hand rather than going through a factory.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RuntimeFragmentsTest {
    @Test
    public void lazyValueIsComputedOnce() {
        // A one-element array lets the lambda bump a counter that the test reads afterwards.
        int[] calls = new int[1];
        LazyImpl lazy = new LazyImpl();
        // The first run yields "v1", so any second run of the initializer would show up as "v2".
        lazy.initializer = () -> "v" + ++calls[0];
        // A new LazyImpl starts uninitialized.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        // The first getValue runs the initializer, the second returns the stored value, and
        // toString then prints that value.
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.toString());
        assertEquals(1, calls[0]);
    }

    @Test
    public void resultAndIndexedValueCompareTheirValues() {
        IllegalStateException error = new IllegalStateException("x");
        Result failed = new Result(new Failure(error));
        // exceptionOrNull takes the raw stored value: a Failure yields its throwable and any other
        // value, such as "ok", yields null.
        assertSame(error, Result.exceptionOrNull(failed.value));
        assertNull(Result.exceptionOrNull("ok"));
        assertEquals("Failure(java.lang.IllegalStateException: x)", failed.toString());
        assertEquals("Success(ok)", new Result("ok").toString());
        // Equality is by stored value and holds for null values as well.
        assertEquals(new Result(null), new Result(null));
        assertEquals(failed, new Result(new Failure(error)));
        assertEquals(new IndexedValue(1, null), new IndexedValue(1, null));
        assertEquals(new IndexedValue(2, "a").hashCode(), new IndexedValue(2, "a").hashCode());
        assertNotEquals(new IndexedValue(1, "a"), new IndexedValue(2, "a"));
        assertNotEquals(new IndexedValue(1, "a"), new IndexedValue(1, "b"));
    }

    @Test
    public void matchIteratorYieldsTheRangesBetweenMatches() {
        // The finder returns the comma's position and a length of 1, or null once no comma is left
        // after the start index.
        Function2<CharSequence, Integer, Object> comma = (input, from) -> {
            int index = input.toString().indexOf(',', from);
            return index < 0 ? null : new ValuePair(index, 1);
        };
        MatchIterator it = new MatchIterator(new DelimitedSequence("a,bc,", comma));
        List<Object> ranges = new ArrayList<>();
        while (it.hasNext()) {
            ranges.add(it.next());
        }
        // In "a,bc," the commas sit at 1 and 4. The ranges are "a" (0 to 0) and "bc" (2 to 3),
        // then an empty trailing piece written as start 5 and end 4.
        assertEquals(Arrays.asList(new IndexRange(0, 0, 1), new IndexRange(2, 3, 1), new IndexRange(5, 4, 1)), ranges);
        // An exhausted iterator throws NoSuchElementException, and remove is never supported.
        try {
            it.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        try {
            it.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    /**
     * A minimal EventLoop whose dispatch runs the block inline. It counts shutdown calls so the
     * reference tests can see when the loop shuts itself down.
     */
    static final class Loop extends EventLoop {
        int shutdowns;

        @Override
        public long nextTimeNanos() {
            return 0;
        }

        @Override
        public void shutdown() {
            shutdowns++;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            block.run();
        }
    }

    @Test
    public void eventLoopRunsQueuedTasksOldestFirstAndShutsDownAfterPlainUse() {
        Loop loop = new Loop();
        // An empty queue reports false, which is how callers tell that nothing ran.
        assertFalse(loop.runNextTask());
        List<String> ran = new ArrayList<>();
        loop.postTask(() -> ran.add("first"));
        loop.postTask(() -> ran.add("second"));
        // Tasks run oldest first, one per runNextTask call.
        assertTrue(loop.runNextTask());
        assertEquals(Arrays.asList("first"), ran);
        assertTrue(loop.runNextTask());
        assertFalse(loop.runNextTask());
        assertEquals(2, ran.size());
        // A balanced pair of true references alone causes no shutdown.
        loop.incrementRef(true);
        loop.releaseRef(true);
        assertEquals(0, loop.shutdowns);
        // Once a false reference has also been taken, releasing it leaves the loop up. Releasing
        // the last reference then shuts it down exactly once.
        loop.incrementRef(false);
        loop.incrementRef(true);
        loop.releaseRef(false);
        assertEquals(0, loop.shutdowns);
        loop.releaseRef(true);
        assertEquals(1, loop.shutdowns);
    }

    @Test
    public void closedRangeContainsItsEndsAndRejectsReversedEnds() {
        // Both ends are inclusive, so 1 and 5 match while 0 and 6 do not.
        ComparableRange range = ComparableRange.create(1L, 5L);
        assertTrue(range.apply(1L) && range.apply(5L));
        assertFalse(range.apply(0L) || range.apply(6L));
        assertEquals("[1..5]", range.toString());
        assertEquals(range, ComparableRange.create(1L, 5L));
        assertEquals(range.hashCode(), ComparableRange.create(1L, 5L).hashCode());
        // Reversed ends are rejected, and the message shows them in the order given.
        try {
            ComparableRange.create(5L, 1L);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Invalid range: [5..1]", expected.getMessage());
        }
    }

    @Test
    public void mergedEntriesComeFromTheArrayThenTheOverflow() {
        // The map keeps entries in two places: an array-like list and an overflow map, filled here
        // by hand.
        SortedArrayMap map = new SortedArrayMap();
        map.entries.add(new AbstractMap.SimpleEntry("a", 1));
        map.entries.add(new AbstractMap.SimpleEntry("b", 2));
        map.overflowEntries.put("c", 3);
        // remove before any next must fail with IllegalStateException.
        Iterator it = new MergedEntryIterator(map);
        try {
            it.remove();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("remove() was called before next()", expected.getMessage());
        }
        List<Object> keys = new ArrayList<>();
        keys.add(((Map.Entry) it.next()).getKey());
        // After "a" is removed, the list still holds two entries and the overflow is empty, so the
        // removal refilled the list from the overflow. Iteration still reaches "b" and then "c"
        // without skipping either.
        it.remove();
        while (it.hasNext()) {
            keys.add(((Map.Entry) it.next()).getKey());
        }
        assertEquals(Arrays.asList("a", "b", "c"), keys);
        assertEquals(2, map.entries.size());
        assertTrue(map.overflowEntries.isEmpty());
    }

    @Test
    public void hexTableMapsDigitsAndLettersOfRadix36() {
        // The table is indexed by character: digits map to their value, letters of both cases map
        // to 10 through 35, and everything else maps to -1.
        assertEquals(7, HexDecoding.DECODE_TABLE['7']);
        assertEquals(10, HexDecoding.DECODE_TABLE['a']);
        assertEquals(35, HexDecoding.DECODE_TABLE['Z']);
        assertEquals(-1, HexDecoding.DECODE_TABLE['!']);
    }
}
