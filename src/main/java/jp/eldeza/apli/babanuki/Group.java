/*
 * Holds the state of one group of players: a password, a capacity, a waiting count, a
 * prepare-or-playing status, and turn, ban and process counters. Its getters and setters are plain
 * and put no checks on the values they store.
 */
package jp.eldeza.apli.babanuki;

public class Group {
    public static final int STT_PREPARE = 0;
    public static final int STT_PLAYING = 1;

    private String password;

    private int PersonNum;

    private int WaitCnt;

    private int status;

    private int turn ;

    private int ban;

    private int ProcCnt;

    /**
     * Every group starts in STT_PREPARE, with the waiting count, turn, ban and process counter all
     * at 0. Only the password and capacity come from the caller.
     */
    public Group(String passwd, int capacity) {
        this.password = passwd;
        this.PersonNum = capacity;
        this.WaitCnt = 0;
        this.status = STT_PREPARE;
        this.turn = 0;
        this.ban = 0;
        this.ProcCnt = 0;
    }

    public int getBan() {
        return ban;
    }

    public String getPassword() {
        return password;
    }

    public int getPersonNum() {
        return PersonNum;
    }

    public int getProcCnt() {
        return ProcCnt;
    }

    public int getStatus() {
        return status;
    }

    public int getTurn() {
        return turn;
    }

    public int getWaitCnt() {
        return WaitCnt;
    }

    public void setBan(int ban) {
        this.ban = ban;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPersonNum(int personNum) {
        PersonNum = personNum;
    }

    public void setProcCnt(int procCnt) {
        ProcCnt = procCnt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public void setWaitCnt(int waitCnt) {
        WaitCnt = waitCnt;
    }

}
