/*
 * Tracks a finger across a 3x3 grid of dots and draws the chosen path. onTouchEvent resets on down
 * and feeds every move sample, historical ones first, through moveTo and detectAndAddHit.
 * detectAndAddHit hit-tests with hitCell and records cells via addCell into both the ordered
 * pattern list and the drawLookup grid. These two must stay in step, since drawLookup blocks
 * repeats and onDraw reads both. Geometry comes from the padded view split into three equal
 * columns and rows, and onMeasure keeps the view square.
 */
package com.landavik.lanjingyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pattern pad. A drag links dots into a pattern: the listener hears the start, each
 * cell added and the finished pattern when the finger lifts. A dot passed over between two chosen
 * dots (e.g. the centre between two corners) is added too. The lists handed out are copies.
 */
public class LockPatternView extends View {

    /**
     * How the current pattern is drawn: Correct while drawing or after a match, Wrong in the error
     * colour, Animate like Correct.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    /**
     * One dot of the pad. The nine instances are shared, so cells can be compared with ==.
     */
    public static class PatternCell {
        /**
         * Filled once by the static block below; of() hands out these shared instances, while the
         * public constructor makes new objects that are not == to them.
         */
        public static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new PatternCell(row, column);
                }
            }
        }

        public final int row;
        public final int column;

        public PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static PatternCell of(int row, int column) {
            // Rejects anything outside the grid with a clear message instead of an array index
            // error.
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public int normalColor = 0xFFCCCCCC;
    public int selectedColor = 0xFFB75CFC;
    public int wrongColor = 0xFFF5475B;

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path linePath = new Path();

    /**
     * Cells in the order the finger chose them; capacity 9 because a cell is never added twice.
     */
    public final ArrayList<PatternCell> pattern = new ArrayList<>(9);
    /**
     * Flags for cells already in pattern, indexed [row][column]; checked before every add so each
     * dot appears once.
     */
    public final boolean[][] drawLookup = new boolean[3][3];
    public DisplayMode displayMode = DisplayMode.Correct;
    public OnPatternListener onPatternListener;
    public boolean tactileFeedbackEnabled = true;
    /**
     * True from the first hit dot until the finger lifts or the gesture is cancelled; while set,
     * onDraw extends the line to the finger.
     */
    public boolean patternInProgress;
    /**
     * Last touch position, -1 until the first down; only read by onDraw while patternInProgress is
     * set.
     */
    public float inProgressX = -1;
    public float inProgressY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Removes the drawn pattern and goes back to the Correct mode.
     */
    public void clearPattern() {
        resetPattern();
    }

    /**
     * Clears pattern and drawLookup together and redraws, but leaves patternInProgress and the
     * listener alone, so callers handle those.
     */
    public final void resetPattern() {
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                drawLookup[row][column] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public final float cellWidth() {
        // Width of one column inside the padding; example: 330 px wide with 15 px padding on each
        // side gives 100 px.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    public final float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    public final float centerX(int column) {
        // Example with 15 px left padding and 100 px cells: column 2 is centred at 15 + 200 + 50 =
        // 265.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    public final float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * The cell whose hit circle (a third of the cell) contains the point, or null.
     */
    public final PatternCell hitCell(float x, float y) {
        // With 100 px cells the radius is about 33 px, so the ring between the hit circles and the
        // cell edges selects nothing.
        float hitRadius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return PatternCell.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * Adds the cell under the point, first adding the dot between it and the last cell when the
     * line jumps over one. Returns the new cell, or null when nothing was added.
     */
    public final PatternCell detectAndAddHit(float x, float y) {
        PatternCell cell = hitCell(x, y);
        // A miss or an already chosen dot adds nothing, and moveTo then sends no start.
        if (cell == null || drawLookup[cell.row][cell.column]) {
            return null;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A middle dot exists only when both differences are 0 or ±2. For example, (0,0) to
            // (2,2) gives (1,1) and (0,0) to (0,2) gives (0,1). A difference of 1 in either
            // direction, as in (0,0) to (2,1), has no dot between. Both differences cannot be 0
            // because cell is not yet chosen while last is.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int middleRow = last.row + dRow / 2;
                int middleColumn = last.column + dColumn / 2;
                if (!drawLookup[middleRow][middleColumn]) {
                    // The passed-over dot goes in before the hit cell so the list keeps the order
                    // the finger crossed them, and it fires its own onPatternCellAdded.
                    addCell(PatternCell.of(middleRow, middleColumn));
                }
            }
        }
        addCell(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        return cell;
    }

    /**
     * The listener gets a copy, so it cannot change the list the view draws from and keeps
     * drawLookup in step with.
     */
    public final void addCell(PatternCell cell) {
        drawLookup[cell.row][cell.column] = true;
        pattern.add(cell);
        if (onPatternListener != null) {
            onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores the whole gesture and keeps whatever pattern is currently drawn.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts a fresh pattern, even over a Wrong display, and the
                // listener hears onPatternCleared before any start.
                resetPattern();
                patternInProgress = false;
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                // onPatternStart fires here only when the down lands on a dot; otherwise moveTo
                // sends it once the drag reaches one.
                if (detectAndAddHit(x, y) != null) {
                    patternInProgress = true;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternStart();
                    }
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched samples are replayed in order so a quick swipe does not skip a dot that
                // lies between two frames.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(x, y);
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A lift with no dot chosen reports nothing. Clearing patternInProgress stops the
                // trailing line to the finger, while the pattern stays drawn until the next down
                // or clearPattern.
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel discards the pattern and reports onPatternCleared, never
                // onPatternDetected; resetPattern also redraws.
                patternInProgress = false;
                resetPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                return true;
        }
        // Other actions, such as a second pointer going down, are not consumed.
        return false;
    }

    public final void moveTo(float x, float y) {
        PatternCell cell = detectAndAddHit(x, y);
        // The start is announced once per gesture, by whichever of down or move first hits a dot.
        if (cell != null && !patternInProgress) {
            patternInProgress = true;
            if (onPatternListener != null) {
                onPatternListener.onPatternStart();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept square, using the smaller side.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // When one side measured 0, the larger side is used so the pad does not collapse to
        // nothing.
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int activeColor = displayMode == DisplayMode.Wrong ? wrongColor : selectedColor;
        // The dot radius is an eighth of the smaller cell side, e.g. 12.5 px for 100 px cells; the
        // line is half as wide and chosen dots are 1.5 times as large.
        float dotRadius = Math.min(cellWidth(), cellHeight()) / 8f;

        if (!pattern.isEmpty()) {
            linePaint.setColor(activeColor);
            linePaint.setStrokeWidth(dotRadius / 2f);
            linePath.reset();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float cx = centerX(cell.column);
                float cy = centerY(cell.row);
                if (i == 0) {
                    linePath.moveTo(cx, cy);
                } else {
                    linePath.lineTo(cx, cy);
                }
            }
            // While the finger is still down after a hit, the path runs on from the last dot to
            // the finger position.
            if (patternInProgress) {
                linePath.lineTo(inProgressX, inProgressY);
            }
            canvas.drawPath(linePath, linePaint);
        }

        // Dots are drawn after the line so they sit on top of it.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = drawLookup[row][column];
                dotPaint.setColor(selected ? activeColor : normalColor);
                canvas.drawCircle(centerX(column), centerY(row), selected ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
