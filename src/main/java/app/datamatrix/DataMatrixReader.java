/*
 * Decodes a Data Matrix symbol from a binarized image through the ZXing Reader interface. decode
 * takes one of two paths. It either treats the image as a pure, unrotated symbol and samples its
 * modules directly (extractPureBits with computeModuleSize), or it runs ZXing's Detector to locate
 * the symbol. It then passes the resulting bit grid to one shared Decoder and wraps the text, raw
 * bytes, points and any metadata in a Result.
 */
package app.datamatrix;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.BitMatrix;

import java.util.List;
import java.util.Map;

import com.google.zxing.datamatrix.decoder.Decoder;

public final class DataMatrixReader implements Reader {

  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

  /**
   * Assumes the black pixels form an axis-aligned symbol with square modules: the bounding box
   * from the first and last set bits, divided by the module size, gives the grid size. Example:
   * left 10, right 49 and module size 4 give 40/4 = 10 columns, sampled at x = 12, 16, … 48 after
   * the half-module nudge.
   */
  private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int moduleSize = computeModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    int matrixWidth = (right - left + 1) / moduleSize;
    int matrixHeight = (bottom - top + 1) / moduleSize;
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Sample each module at its centre
    int nudge = moduleSize / 2;
    top += nudge;
    left += nudge;

    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + y * moduleSize;
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get(left + x * moduleSize, iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  /**
   * Measures the module size as the length of the run of black pixels going right from the
   * top-left black pixel. Reaching the image edge without meeting a white pixel means no size can
   * be measured, so the symbol is reported as not found.
   */
  private static int computeModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {

    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];

    while (x < width && image.get(x, y)) {
      x++;
    }
    if (x == width) {
      throw NotFoundException.getNotFoundInstance();
    }

    int moduleSize = x - leftTopBlack[0];
    if (moduleSize == 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    return moduleSize;
  }

  @Override
  public Result decode(BinaryBitmap image, Map<com.google.zxing.DecodeHintType, ?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    DecoderResult decoderResult;
    ResultPoint[] points;
    // Only the presence of the PURE_BARCODE key is checked; its value is ignored, and the pure
    // path reports no result points.
    if (hints != null && hints.containsKey(com.google.zxing.DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = extractPureBits(image.getBlackMatrix());
      decoderResult = decoder.decode(bits);
      points = NO_POINTS;
    } else {
      DetectorResult detectorResult = new com.google.zxing.datamatrix.detector.Detector(image.getBlackMatrix()).detect();
      decoderResult = decoder.decode(detectorResult.getBits());
      points = detectorResult.getPoints();
    }
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        points,
        com.google.zxing.BarcodeFormat.DATA_MATRIX);
    // Byte segments and the error-correction level are attached as metadata only when the decoder
    // supplied them, so callers must expect either key to be absent.
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public Result decode(BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public void reset() {
  }
}
