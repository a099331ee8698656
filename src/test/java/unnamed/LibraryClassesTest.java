package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    static class Recording extends TransitionBase {
        final List<String> log;
        final String name;

        Recording(List<String> log, String name) {
            this.log = log;
            this.name = name;
        }

        @Override public void captureStartValues(CapturedValues values) {}
        @Override public void captureEndValues(CapturedValues values) {}
        @Override public void start() { log.add(name + " start"); super.start(); }
        @Override public void end() { log.add(name + " end"); super.end(); }
    }

    @Test
    public void transitionSetRunsChildrenInSequenceAndTellsListeners() {
        final List<String> log = new ArrayList<>();
        TransitionSetGroup set = new TransitionSetGroup();
        set.setOrdering(TransitionSetGroup.ORDERING_SEQUENTIAL);
        set.setDuration(300);
        set.addTransition(new Recording(log, "a")).addTransition(new Recording(log, "b"));
        set.addListener(new TransitionListenerBase() {
            @Override public void onTransitionStart(TransitionBase t) { log.add("set told start"); }
            @Override public void onTransitionEnd(TransitionBase t) { log.add("set told end"); }
        });
        set.runAnimators();
        assertEquals(Arrays.asList("a start", "set told start", "a end", "b start", "b end", "set told end"), log);
        assertEquals(300, set.getTransitionAt(1).duration);
    }

    @Test
    public void matchConstraintResolvesOnlyNonWrappingAxes() {
        ConstraintContainer container = new ConstraintContainer(400, 300);
        container.dimensionBehaviours[1] = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        ConstraintWidget widget = new ConstraintWidget();
        widget.dimensionBehaviours[0] = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        widget.dimensionBehaviours[1] = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        widget.left.margin = 16;
        widget.right.margin = 24;
        MatchConstraintSolver.resolveMatchConstraints(container, new ConstraintSolver(), widget);
        assertEquals(376, widget.right.variable.value);
        assertEquals(360, widget.width);
        assertEquals(2, widget.horizontalResolution);
        assertEquals(-1, widget.verticalResolution);
        widget.minWidth = 500;
        MatchConstraintSolver.resolveMatchConstraints(container, new ConstraintSolver(), widget);
        assertEquals(500, widget.width);
    }

    @Test
    public void shadowPaintsStartFromTranslucentBlack() {
        assertEquals(0x44000000, new ShadowPaints().startPaint.getColor());
    }

    @Test
    public void calendarScrollShowsLastVisibleMonthWhenScrollingForward() {
        CalendarView calendar = new CalendarView(context);
        calendar.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(v) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 24; }
        });
        calendar.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 250, 100);
        CalendarAdapter adapter = new CalendarAdapter(context, new CalendarAdapter.Config(new CalendarItemModel(2020, 10)));
        MaterialButton button = new MaterialButton(new androidx.appcompat.view.ContextThemeWrapper(context,
                com.google.android.material.R.style.Theme_MaterialComponents));
        new CalendarScrollListener(calendar, adapter, button).onScrolled(calendar, 10, 0);
        assertEquals(2021, calendar.currentPage.year);
        assertEquals(0, calendar.currentPage.month);
        assertEquals(calendar.currentPage.getTitle(context), button.getText().toString());
    }

    @Test
    public void snapScrollerTargetsCentreOfList() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(v) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 10; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 50);
        ViewSnapHelper helper = new ViewSnapHelper();
        helper.attachToRecyclerView(list);
        SnapHelperSmoothScroller scroller = new SnapHelperSmoothScroller(helper, context);
        RecyclerView.SmoothScroller.Action action = new RecyclerView.SmoothScroller.Action(0, 0);
        scroller.onTargetFound(list.getChildAt(0), new RecyclerView.State(), action);
        assertEquals(-75, action.getDx());
        assertEquals(100, scroller.calculateTimeForScrolling(100000));
    }

    @Test
    public void cacheFactoryBuildsStoreFromItsProviders() {
        final Executor executor = Runnable::run;
        final StoreClock clock = new StoreClock() {};
        CacheFactory factory = new CacheFactory(() -> context, () -> null, () -> null, () -> null,
                () -> executor, () -> null, () -> clock);
        CacheStore store = (CacheStore) factory.get();
        assertSame(executor, store.executor);
        assertSame(clock, store.clock);
    }

    @Test
    public void mapEntryShowsKeyAndValue() {
        assertEquals("a=null", new MapSupport.SimpleEntry<String, Object>("a", null).toString());
    }

    @Test
    public void directoryFilterSkipsFilesAndNamedDirectory() throws Exception {
        File root = folder.getRoot();
        new File(root, "keep").mkdir();
        new File(root, "skip").mkdir();
        new File(root, "file").createNewFile();
        File[] found = root.listFiles(new DirectoryNameFilter("skip"));
        assertEquals(1, found.length);
        assertEquals("keep", found[0].getName());
    }

    @Test
    public void typefaceRunnableHandsTypefaceToCallback() {
        final Typeface[] got = new Typeface[1];
        new TypefaceApplyRunnable(new FontRequestHandler(),
                new TypefaceHelper.FontCallbackAdapter(t -> got[0] = t), Typeface.MONOSPACE).run();
        assertSame(Typeface.MONOSPACE, got[0]);
    }

    @Test
    public void rotationWatcherSwitchesLayerOnRotation() {
        View view = new View(context);
        RotationTracker tracker = new RotationTracker(view);
        view.setRotation(45);
        new RotationWatcher(tracker).onPreDraw();
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
        view.setRotation(90);
        new RotationWatcher(tracker).onPreDraw();
        assertEquals(View.LAYER_TYPE_NONE, view.getLayerType());
    }

    @Test
    public void clearTextDelegateRemovesEndIcon() {
        com.google.android.material.textfield.TextInputLayout layout =
                new com.google.android.material.textfield.TextInputLayout(new androidx.appcompat.view.ContextThemeWrapper(
                        context, com.google.android.material.R.style.Theme_MaterialComponents));
        layout.setEndIconMode(com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        new ClearTextEndIconDelegate(layout).initialize();
        assertNull(layout.getEndIconDrawable());
    }
}
