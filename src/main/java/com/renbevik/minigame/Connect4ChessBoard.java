/*
 * A RelativeLayout that holds a seven-column, six-row connect-four board. checkerboardArrays keeps
 * each column's chesses bottom-up as "R"/"Y" strings, and chessViewArrays keeps the matching piece
 * views; every add and clear updates both lists together. A tap on a column reaches onClick and
 * then handleChessColumnClick. That drops a chess for the side whose turn it is, but only while
 * allowDropChess is true, then posts an AddChessEvent and locks further drops until
 * setAllowDropChess(true) is called again. Pieces placed from outside go through addChess, and
 * animateChesses makes existing pieces flash white.
 */
package com.renbevik.minigame;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cimi.com.easeinterpolator.EaseBounceOutInterpolator;

import com.renbevik.minigame.event.AddChessEvent;
import com.renbevik.minigame.module.InjectionSingleton;

import java.util.ArrayList;
import java.util.Arrays;

public class Connect4ChessBoard extends RelativeLayout {
    /**
     * One list per column, where index 0 is column 1. Within a column, index 0 is the bottom row,
     * so a list's size is the height of that column.
     */
    ArrayList<ArrayList<String>> checkerboardArrays = new ArrayList<>();
    /**
     * Parallel to checkerboardArrays: position [col-1][row-1] holds the view drawn for that chess,
     * which clearChessBoard removes and animateChesses looks up.
     */
    ArrayList<ArrayList<View>> chessViewArrays = new ArrayList<>();
    boolean isRedChessTurn = true;
    private boolean allowDropChess = false;

    @InjectView(R.id.v_column1) View vColumn1;
    @InjectView(R.id.v_column2) View vColumn2;
    @InjectView(R.id.v_column3) View vColumn3;
    @InjectView(R.id.v_column4) View vColumn4;
    @InjectView(R.id.v_column5) View vColumn5;
    @InjectView(R.id.v_column6) View vColumn6;
    @InjectView(R.id.v_column7) View vColumn7;
    @InjectView(R.id.rl_draw) public RelativeLayout rl_draw;


    public boolean isAllowDropChess() {
        return allowDropChess;
    }

    public void setAllowDropChess(boolean allowDropChess) {
        this.allowDropChess = allowDropChess;
    }

    public boolean isRedChessTurn() {
        return isRedChessTurn;
    }

    public void setRedChessTurn(boolean redChessTurn) {
        isRedChessTurn = redChessTurn;
    }

    public Connect4ChessBoard(Context context) {
        super(context);
        initializeViews(context);
    }

    public Connect4ChessBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public Connect4ChessBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    /**
     * Inflates the views in the layout.
     *
     * @param context
     *           the current context for the view.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view before injecting, because ButterKnife.inject finds
        // the column and draw views among the children added here.
        inflater.inflate(R.layout.view_connect4, this);
        ButterKnife.inject(this);
        initCheckerboardArrays();

    }

    @OnClick({R.id.v_column1, R.id.v_column2,R.id.v_column3, R.id.v_column4,R.id.v_column5, R.id.v_column6,R.id.v_column7})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_column1:
                handleChessColumnClick(1);
                break;
            case R.id.v_column2:
                handleChessColumnClick(2);
                break;
            case R.id.v_column3:
                handleChessColumnClick(3);
                break;
            case R.id.v_column4:
                handleChessColumnClick(4);
                break;
            case R.id.v_column5:
                handleChessColumnClick(5);
                break;
            case R.id.v_column6:
                handleChessColumnClick(6);
                break;
            case R.id.v_column7:
                handleChessColumnClick(7);
                break;
        }
    }

    /**
     * Accepts a chess only at the next free row of the column: with two chesses in column 3, only
     * rowNo 3 passes. The three-argument overload does the rest of the work, including the
     * full-column check.
     */
    public boolean addChess(int colNo, int rowNo, boolean isRed, boolean showAnimation) {
        //false because the chess added must be at the row position.
        if(checkerboardArrays.get(colNo-1).size()+1!=rowNo)
            return false;
        return addChess(colNo, isRed,showAnimation);
    }
    /**
     * Add chess into board.
     * @param colNo
     * @param isRed
     * @return true if the chess can be added.
     * False if the column is full, no more chess can be added into the column
     */
    public boolean addChess(int colNo, boolean isRed, boolean showAnimation) {
        // colNo is 1-based, so values outside 1..7 make ArrayList.get throw. A column holds at
        // most six chesses.
        if (checkerboardArrays.get(colNo - 1).size() >= 6)
            return false;
        else {
            String chessColor;
            if (isRed)
                chessColor = "R";
            else
                chessColor = "Y";
            checkerboardArrays.get(colNo-1).add(chessColor);

            // The size after the add is the 1-based row the chess landed in, which addChessView
            // needs to place the view.
            int rowNo=checkerboardArrays.get(colNo-1).size();

            View chessView=addChessView(colNo, rowNo, isRed, showAnimation);

            chessViewArrays.get(colNo-1).add(chessView);

            return true;
        }
    }

    public void clearChessBoard() {
        // Indices 0 to 6 cover the seven columns created in initCheckerboardArrays. The turn and
        // allowDropChess are left unchanged.
        for (int i = 0; i <= 6; i++) {
            checkerboardArrays.get(i).clear();

            ArrayList<View> viewList=chessViewArrays.get(i);
            for (View view : viewList) {
                rl_draw.removeView(view);
            }
            viewList.clear();
        }
    }


    public void animateChesses(String stepsString){

        // Steps are separated by "|" and each step is two digits, column then row, so "31|32"
        // flashes the two lowest chesses of column 3. An empty string splits into one empty
        // element, which is treated as no steps.
        ArrayList<String> steps=new ArrayList<>(Arrays.asList(stepsString.split("\\|")));
        if(steps.size()==1 && steps.get(0).equals(""))
        steps=new ArrayList<>();

        for (String step : steps) {
            int col=Integer.parseInt(step.substring(0,1));
            int row=Integer.parseInt(step.substring(1,2));

            // A position with no chess, or a view that is not an ImageView, shows an "Error" toast
            // and the loop goes on to the next step.
            try {
                View chess=chessViewArrays.get(col-1).get(row-1);
                animateImageView((ImageView) chess);
            }
            catch (Exception ex){
                Toast.makeText(getContext(), "Error",Toast.LENGTH_SHORT).show();
            }

        }


    }

    private void initCheckerboardArrays() {
        for (int i = 1; i <= 7; i++) {
            checkerboardArrays.add(new ArrayList<String>());
            chessViewArrays.add(new ArrayList<View>());
        }
    }

    private View addChessView(int column, int row, boolean isRed, boolean showAnimation) {
        // The positions below are measured on a board 1098 units wide and scaled by the real width
        // of rl_draw. If rl_draw has not been laid out yet, its width is 0, so the chess gets zero
        // size.
        float originalwidth = 1098;

        float xOffset = 72;
        float yOffset = 124;
        float chessDiameter = 115;
        float horizontalSpiliter = 24.8f;
        float verticalSpiliter = 19.4f;

        float boardWidth = rl_draw.getWidth();
        float scale = boardWidth / originalwidth;

        float scaledXOffset = xOffset * scale;
        float scaledYOffset = yOffset * scale;
        float scaledChessDiameter = chessDiameter * scale;
        float scaledHorizontalSpiliter = horizontalSpiliter * scale;
        float scaledVerticalSpiliter = verticalSpiliter * scale;

        int xIndex = column - 1;
        int yIndex = 6 - row;

        // Worked example with rl_draw 549 px wide, so scale 0.5: column 1, row 1 gives xIndex 0
        // and yIndex 5, so x = 0 + 36 + 0 = 36 and y = 5*57.5 + 62 + 5*9.7 = 398. Row 1 sits at
        // the bottom because yIndex counts down from the top.
        float xPosition = xIndex * scaledChessDiameter + scaledXOffset + xIndex * scaledHorizontalSpiliter;
        float yPosition = yIndex * scaledChessDiameter + scaledYOffset + yIndex * scaledVerticalSpiliter;


        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        View chessView;
        if (isRed)
            chessView = layoutInflater.inflate(R.layout.view_chess_red, null, false);
        else
            chessView = layoutInflater.inflate(R.layout.view_chess_yellow, null, false);

        // The view was inflated without a parent, so its size and position come only from these
        // params inside rl_draw.
        LayoutParams layoutparams = new LayoutParams((int)scaledChessDiameter, (int)scaledChessDiameter);
        layoutparams.leftMargin = (int) xPosition;
        layoutparams.topMargin = (int) yPosition;

        chessView.setLayoutParams(layoutparams);
        rl_draw.addView(chessView);

        if(showAnimation) {
            Interpolator interpolator = new EaseBounceOutInterpolator();


            // Starts the chess yPosition pixels higher, at the top of rl_draw, and drops it into
            // place over 1200 ms with a bouncing ease.
            Animation anim = new TranslateAnimation(0, 0, -1.0f * yPosition, 0);
            anim.setDuration(1200);
            anim.setInterpolator(interpolator);
            chessView.startAnimation(anim);
        }

        return chessView;
    }

    /**
     * callback when the column is click.
     * Add a chess into the column, if there still space available
     * @param colNo
     */
    private void handleChessColumnClick(int colNo) {
        // When drops are not allowed, or the column is full, the click changes nothing and no
        // event is posted.
        if (allowDropChess) {
            boolean result = addChess(colNo,isRedChessTurn,true);
            if (result) {
                isRedChessTurn = !isRedChessTurn;

                int rowNo=checkerboardArrays.get(colNo-1).size();

                InjectionSingleton.getEventBus().post(new AddChessEvent(colNo,rowNo));
                // Locks the board after one move; setAllowDropChess(true) must be called before
                // the next tap can drop a chess.
                allowDropChess=false;

            }
        }
    }

    private void animateImageView(final ImageView v) {
        final int white = getResources().getColor(android.R.color.white);
        // Runs 0 to 1 over 500 ms, then reverses; five repeats give six passes, so the run ends
        // going back toward 0.
        ValueAnimator colorAnim = ObjectAnimator.ofFloat(0f, 1f);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mul = (Float) animation.getAnimatedValue();
                int alphaWhite = adjustAlpha(white, mul);
                v.setColorFilter(alphaWhite, PorterDuff.Mode.SRC_ATOP);
                // At a value of 0 the filter is removed, so no filter is left on the view.
                if (mul == 0.0) {
                    v.setColorFilter(null);
                }
            }
        });
        colorAnim.setDuration(500);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.setRepeatCount(5);
        colorAnim.start();
    }

    /**
     * Scales only the alpha channel and keeps the colour: white with alpha 255 and factor 0.5
     * gives alpha round(127.5) = 128.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }
}
