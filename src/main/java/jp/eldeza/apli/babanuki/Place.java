/*
 * Draws one card at a fixed screen position and marks its state on top. A selected card gets
 * selImg drawn over it, and a discarded one gets a red diagonal line. When the card is null,
 * nothing is drawn.
 */
package jp.eldeza.apli.babanuki;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Place {
    private int serialNum;
    private int posX;
    private int posY;
    private Card card;
    private Bitmap selImg;

    public Place(int serialNum, int posX, int posY, Card card, Bitmap selImg) {
        this.serialNum = serialNum;
        this.posX = posX;
        this.posY = posY;
        this.card = card;
        this.selImg = selImg;
    }
    public void dspImg(Canvas canvas) {
        Paint paint;

        if (card != null) {
            card.dspImg(canvas, posX, posY);

            if (card.getDat(Card.KIND_FLG_STT) == Card.FLG_STT_SELECT) {

                canvas.drawBitmap(selImg, posX, posY, null);


            }
            // A 6-pixel red line runs from the card's top-right to its bottom-left corner, each
            // end pushed 3 pixels outside the card image.
            if (card.getDat(Card.KIND_FLG_STT) == Card.FLG_STT_DISCARD) {
                paint = new Paint();
                paint.setColor(Color.RED);
                paint.setStrokeWidth(6);
                canvas.drawLine(posX + card.getImgW() + 3,
                                        posY - 3,
                                        posX - 3,
                                        posY + card.getImgH() + 3, paint);
            }
        }
    }
    /**
     * Width and height come from selImg, not from the card image.
     */
    public int getImgW() {
        return selImg.getWidth();
    }
    public int getImgH() {
        return selImg.getHeight();
    }
    public Card getCard() {
        return card;
    }
    public Bitmap getImg() {
        return selImg;
    }
    public int getPosX() {
        return posX;
    }
    public int getPosY() {
        return posY;
    }
    public int getSerialNum() {
        return serialNum;
    }
    public void setCard(Card card) {
        this.card = card;
    }
    public void setImg(Bitmap selImg) {
        this.selImg = selImg;
    }
    public void setPosX(int posX) {
        this.posX = posX;
    }
    public void setPosY(int posY) {
        this.posY = posY;
    }
    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }
}
