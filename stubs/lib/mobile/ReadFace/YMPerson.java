// Stand-in for the face SDK's person record, which is not served: the native album search
// (FaceAnalyze.findSimilarPerson) fills a list of these; the app reads none of its members.
package mobile.ReadFace;

public class YMPerson {
}
