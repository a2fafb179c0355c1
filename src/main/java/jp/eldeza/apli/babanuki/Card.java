/*
 * Describes one playing card: its face and back bitmaps, suit, number, serial number and a status
 * that dspImg uses to choose which bitmap to draw. A card may also carry an int array of per-card
 * values whose size is fixed at construction, plus an animation counter and a place number that
 * callers read and update through accessors.
 */
package jp.eldeza.apli.babanuki;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Card {
    public static final int OMOTE = 0;

    public static final int URA = 1;

    public static final int SPADE = 0;

    public static final int HEART = 1;

    public static final int CLUBS = 2;

    public static final int DIA = 3;

    public static final int JOKER = 4;

    public static final int KIND_FLG_STT = 0;

    public static final int FLG_STT_NORMAL = 0;

    public static final int FLG_STT_SELECT = 1;

    public static final int FLG_STT_DISCARD = 2;

    private Bitmap img = null;

    private Bitmap uraimg = null;

    private int suit = SPADE;

    private int num = 0;

    private int serialNum = 0;

    private int status = OMOTE;

    /**
     * Null when the card is built with the six-argument constructor or with a negative count;
     * getDat and getDatMax then report 0.
     */
    private int[] flgCnt = null;

    private int PlaceNum = 0;

    private int animeCnt = 0;

    /**
     * An argcnt of 0 gives an empty array, so getDatMax returns 0. A negative argcnt leaves the
     * array null.
     */
    public Card(Bitmap argimg, Bitmap arguraimg, int argsuit, int argnum, int argsernum,
                int argsts, int argcnt){
        this.card(argimg, arguraimg, argsuit, argnum, argsernum, argsts);
        if (argcnt >= 0) {
            this.flgCnt = new int[argcnt];
        }
    }

    public Card(Bitmap argimg, Bitmap arguraimg, int argsuit, int argnum, int argsernum,
                int argsts){
        this.card(argimg, arguraimg, argsuit, argnum, argsernum, argsts);
    }

    /**
     * The bitmap's top-left corner is placed at (x, y). A status other than OMOTE or URA draws
     * nothing.
     */
    public void dspImg(Canvas canvas, int x, int y) {
        switch (this.status) {
            case OMOTE:
                canvas.drawBitmap(this.img,x,y,null);
                break;
            case URA:
                canvas.drawBitmap(this.uraimg,x,y,null);
                break;
            default:
                break;
        }
    }

    /**
     * Measured from the face bitmap whatever the status, so img must be set even for a card shown
     * face down.
     */
    public int getImgW() {
        return this.img.getWidth();
    }

    public int getImgH() {
        return this.img.getHeight();
    }

    public int getDat(int argcnt) {
        if (null == this.flgCnt) return 0;
        return this.flgCnt[argcnt];
    }

    /**
     * Writes into the array without a null check, so call it only on a card built with argcnt >= 0
     * and with an index below getDatMax().
     */
    public void setDat(int argcnt, int argval) {
        this.flgCnt[argcnt] = argval;
    }

    public int getDatMax() {
        if (null == this.flgCnt) return 0;
        return this.flgCnt.length;
    }

    /**
     * Increments before returning, so the first call after resetAnimeCnt returns 1.
     */
    public int addAnimeCnt() {
        return ++this.animeCnt;
    }

    /**
     * Reinitializes the card in place: PlaceNum goes back to 0, while flgCnt and animeCnt keep
     * their values.
     */
    public void card(Bitmap argimg, Bitmap arguraimg, int argsuit, int argnum, int argsernum, int argsts){
        this.img = argimg;
        this.uraimg = arguraimg;
        this.suit = argsuit;
        this.num = argnum;
        this.serialNum = argsernum;
        this.status = argsts;
        this.PlaceNum = 0;
    }


    public int getAnimeCnt() {
        return animeCnt;
    }

    public Bitmap getImg() {
        return img;
    }

    public int getNum() {
        return num;
    }

    public int getPlaceNum() {
        return PlaceNum;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public int getStatus() {
        return status;
    }

    public int getSuit() {
        return suit;
    }

    public Bitmap getUraImg() {
        return uraimg;
    }

    public void resetAnimeCnt() {
        this.animeCnt = 0;
    }

    public void setAnimeCnt(int animeCnt) {
        this.animeCnt = animeCnt;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlaceNum(int placeNum) {
        this.PlaceNum = placeNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public void setUraImg(Bitmap uraimg) {
        this.uraimg = uraimg;
    }

}
