// Stand-in for the face SDK's face record, which is not served: what its native tracker fills in and the app reads.
package mobile.ReadFace;

public class YMFace {

    /** Landmark points as x, y pairs, filled in by the tracker. */
    private float[] landmarks;
    private int gender;
    private int genderConfidence;
    private int age;
    private boolean hasGlass;
    private boolean mouthOpen;
    private int beautyScore;
    private boolean eyeClose;
    private boolean smile;

    public float[] getLandmarks() {
        return landmarks;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGenderConfidence(int genderConfidence) {
        this.genderConfidence = genderConfidence;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHasGlass(boolean hasGlass) {
        this.hasGlass = hasGlass;
    }

    public void setMouthOpen(boolean mouthOpen) {
        this.mouthOpen = mouthOpen;
    }

    public void setBeautyScore(int beautyScore) {
        this.beautyScore = beautyScore;
    }

    public void setEyeClose(boolean eyeClose) {
        this.eyeClose = eyeClose;
    }

    public void setSmile(boolean smile) {
        this.smile = smile;
    }
}
