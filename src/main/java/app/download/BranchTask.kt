/*
 * Runs one of several small factories chosen by caseId against the untyped target, and returns the
 * result as Any? through the Producer contract. Cases 0, 1 and 5 build coroutine scopes from a
 * holder's dispatchers. Case 2 enqueues a WorkManager continuation inside a database transaction,
 * and case 3 cancels and reschedules pending jobs. Case 7 decodes an image source into a bitmap
 * drawable, and the other cases return the target itself, a URL host or an iterator. Each case
 * casts target to the type it expects, so the caller must pair caseId and target correctly, as
 * DownloadCoordinator does with case 0 and itself.
 */
package app.download

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import app.common.Producer
import app.util.UrlKeys
import bytes.PeekingSource
import bytes.SourceInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import decode.BitmapDecoder
import decode.CatchingSource
import coil.decode.DecodeResult
import coil.decode.ExifOrientationPolicy
import decode.ExifInfo
import decode.ExifInputStream
import decode.ExifMimeTypes
import decode.ExifTransforms
import coil.decode.ResourceMetadata
import dimension.Dimensions
import dispatch.DefaultDispatcher
import dispatch.IoDispatcher
import enqueue.ContinuationProcessor
import exif.ExifReader
import io.sentry.Sentry
import io.sentry.SpanStatus
import jobs.JobSchedulers
import jobs.SystemJobs
import one.adastra.sportisimo.feature.geofence.GeofenceBroadcastReceiver
import one.adastra.sportisimo.feature.push.service.MessagingService
import coil.size.Scale
import coil.size.Size
import util.Utils
import web.WebPage
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.Schedulers
import kotlin.math.roundToInt
import androidx.work.impl.WorkManagerImpl

/**
 * caseId selects the branch in invoke, and target is its only input, cast separately in each
 * branch; a mismatched pair fails with ClassCastException.
 */
class BranchTask(
    val caseId: Int,
    val target: Any?,
) : Producer {
    override fun invoke(): Any? {

        // The when yields each branch's value directly; branches that only have side effects
        // return Unit.
        return when (caseId) {
            0 -> {
                val provider = (target as DownloadCoordinator).dispatchersProvider
                // A SupervisorJob keeps one failed child coroutine from cancelling its siblings or
                // the scope itself; the scope runs on the IO dispatcher.
                val job = SupervisorJob()
                val dispatcher = provider.io as IoDispatcher
                CoroutineScope(dispatcher + job)
            }

            // Same scope recipe as case 0, taking the dispatchers from the receiver.
            1 -> {
                val provider = (target as GeofenceBroadcastReceiver).dispatchersProvider
                val job = SupervisorJob()
                val dispatcher = provider.io as IoDispatcher
                CoroutineScope(dispatcher + job)
            }

            2 -> {
                val workContinuation = target as WorkContinuationImpl
                val visitedIds: MutableSet<String> = HashSet()
                visitedIds.addAll(workContinuation.ids)
                val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(workContinuation)
                // A continuation has a cycle when one of its own ids is also one of its prerequisites.
                var hasCycles = false
                // Example: ids {a} with prerequisites {a, b} is a cycle; ids {a} with
                // prerequisites {b} is not, and the parents are checked next.
                for (id in visitedIds) {
                    if (prerequisiteIds.contains(id)) {
                        hasCycles = true
                        break
                    }
                }
                // Cycles through the parents count too.
                if (!hasCycles) hasCycles = workContinuation.parents.orEmpty().any { it.hasCycles() }
                if (!hasCycles) {
                    visitedIds.removeAll(workContinuation.ids)
                }

                // check throws IllegalStateException before any database work, so a cyclic
                // continuation writes nothing.
                check(!hasCycles) { "WorkContinuation has cycles ($workContinuation)" }

                var needsScheduling: Boolean = false
                val workManager = workContinuation.workManagerImpl

                val workDatabase = workManager.workDatabase
                // Trigger-limit checking and processing share one transaction; if either throws,
                // endTransaction runs without setTransactionSuccessful and the work is rolled
                // back.
                workDatabase.beginTransaction()
                try {
                    Utils.checkTriggerLimits(
                        workDatabase,
                        workManager.configuration,
                        workContinuation
                    )
                    needsScheduling = ContinuationProcessor.process(workContinuation)
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }

                // Schedulers run only after the transaction has ended, so they see committed rows;
                // when processing reports nothing to schedule, this step is skipped.
                if (needsScheduling) {
                    Schedulers.schedule(
                        workManager.configuration,
                        workManager.workDatabase,
                        workManager.schedulers
                    )
                }
                Unit
            }

            3 -> {
                val workManager = target as WorkManagerImpl
                val context = workManager.applicationContext

                // On API 34 and above, cancelAll runs through JobSchedulers first; the pending-job
                // sweep below runs on every API level.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulers.of(context).cancelAll()
                }
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                val pendingJobInfos: List<JobInfo>? = SystemJobs.getPendingJobs(context, jobScheduler)
                // A null or empty pending list skips cancellation; otherwise each pending job is
                // cancelled by its own id.
                if (pendingJobInfos != null && pendingJobInfos.isNotEmpty()) {
                    for (pendingJobInfo in pendingJobInfos) {
                        SystemJobs.cancelJobById(jobScheduler, pendingJobInfo.id)
                    }
                }
                val workDatabase = workManager.workDatabase
                val workSpecDao = workDatabase.workSpecDao()

                // Room query traced as a Sentry child span.
                val parentSpan = Sentry.getSpan()
                // No child span is created when no Sentry span is active, and the null checks
                // below then leave tracing off.
                val sentryTracer = if (parentSpan != null) {
                    parentSpan.startChild("db.sql.room", "androidx.work.impl.model.WorkSpecDao")
                } else {
                    null
                }

                val database = workDatabase
                // Room rejects this blocking transaction inside a suspending one; the assertion
                // fails fast instead.
                database.assertNotSuspendingTransaction()
                run {
                    database.beginTransaction()
                    try {
                        // The reset runs inside the transaction, so it is committed before the
                        // schedulers are called below.
                        workSpecDao.resetScheduledState()
                        database.setTransactionSuccessful()

                        // The span is marked OK only after the transaction is flagged successful;
                        // the finally block still finishes it on failure, with no status set.
                        if (sentryTracer != null) {
                            sentryTracer.setStatus(SpanStatus.OK)
                        }
                    } finally {
                        database.endTransaction()

                        if (sentryTracer != null) {
                            sentryTracer.finish()
                        }
                    }
                }
                // Rescheduling happens after endTransaction, against the reset state.
                Schedulers.schedule(workManager.configuration, workDatabase, workManager.schedulers)
                Unit
            }

            // Returns the target unchanged.
            4 -> target
            5 -> {
                // Like case 0, but on the messaging service's default dispatcher.
                val dispatchers = (target as MessagingService).dispatchers
                val job = SupervisorJob()
                val dispatcher = dispatchers.default as DefaultDispatcher
                CoroutineScope(dispatcher + job)
            }

            // Yields the host that UrlKeys derives from the page's initial URL.
            6 -> UrlKeys.host((target as WebPage).initialUrl)
            7 -> {
                // The same Options object serves the bounds pass and the real decode, so fields
                // filled by the first pass, such as outMimeType, outWidth and outConfig, drive the
                // later choices.
                val options = BitmapFactory.Options()
                val decoder = target as BitmapDecoder
                val decodeSource = decoder.source
                // Keeps any exception thrown while reading so it can be rethrown after decoding.
                val catchingSource = CatchingSource(decodeSource.source(), 0)
                // The bounds pass and the EXIF read both peek this buffer, so the final decode
                // still starts at the first byte.
                val bufferedSource = Utils.buffer(catchingSource)

                // Retrieve the image size from a peeked copy of the source.
                options.inJustDecodeBounds = true
                val boundsSource = Utils.buffer(PeekingSource(bufferedSource))
                BitmapFactory.decodeStream(SourceInputStream(boundsSource, 1), null, options)

                // decodeStream reports failure only as a null result, so a read error captured by
                // the catching source is rethrown here instead of being lost.
                val boundsException = catchingSource.exception
                if (boundsException != null) throw boundsException

                // Cleared so the final decode allocates pixels.
                options.inJustDecodeBounds = false

                // Read the EXIF orientation if the policy asks for it.
                val mimeType: String? = options.outMimeType
                val exifPolicy = decoder.exifPolicy
                val exifInfo: ExifInfo = when (exifPolicy) {
                    ExifOrientationPolicy.IGNORE -> ExifInfo.NONE
                    ExifOrientationPolicy.RESPECT_PERFORMANCE, ExifOrientationPolicy.RESPECT_ALL -> {
                        // RESPECT_ALL reads EXIF for every image; RESPECT_PERFORMANCE reads it
                        // only for MIME types in ExifMimeTypes.supported and skips unknown types.
                        if (exifPolicy == ExifOrientationPolicy.RESPECT_PERFORMANCE &&
                            (mimeType == null || !ExifMimeTypes.supported.contains(mimeType))
                        ) {
                            ExifInfo.NONE
                        } else {
                            val exifSource = Utils.buffer(PeekingSource(bufferedSource))
                            val exifReader = ExifReader(ExifInputStream(SourceInputStream(exifSource, 1)))
                            val flipAttribute = exifReader.findAttribute("Orientation")
                            // A missing or unparsable Orientation falls back to 1, the EXIF value
                            // for no transform.
                            val flipOrientation = if (flipAttribute != null) {
                                try {
                                    flipAttribute.intValue(exifReader.byteOrder)
                                } catch (e: NumberFormatException) {
                                    1
                                }
                            } else {
                                1
                            }
                            // EXIF orientations 2, 4, 5 and 7 are the mirrored ones.
                            val flipped = flipOrientation == 2 || flipOrientation == 7 ||
                                flipOrientation == 4 || flipOrientation == 5
                            val rotationAttribute = exifReader.findAttribute("Orientation")
                            val rotationOrientation = if (rotationAttribute != null) {
                                try {
                                    rotationAttribute.intValue(exifReader.byteOrder)
                                } catch (e: NumberFormatException) {
                                    1
                                }
                            } else {
                                1
                            }
                            // Example: orientation 7 gives flipped and 90 degrees, 3 gives 180
                            // with no flip, and 1 or any unknown value gives 0.
                            val degrees = when (rotationOrientation) {
                                3, 4 -> 180
                                5, 8 -> 270
                                6, 7 -> 90
                                else -> 0
                            }
                            ExifInfo(degrees, flipped)
                        }
                    }
                }

                val exifException = catchingSource.exception
                if (exifException != null) throw exifException

                // An immutable result is requested; the EXIF redraw below writes into a new bitmap
                // instead of this one.
                options.inMutable = false
                val decodeOptions = decoder.options

                // Set the color space.
                val colorSpace = decodeOptions.colorSpace
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }

                options.inPremultiplied = decodeOptions.premultipliedAlpha

                // Set the config; flipped or rotated images are redrawn later, which a hardware bitmap does not allow.
                val rotationDegrees = exifInfo.rotationDegrees
                var config: Bitmap.Config? = decodeOptions.config
                val isFlipped = exifInfo.flipped
                // Example: a HARDWARE or null config for a 90-degree image becomes ARGB_8888 so a
                // Canvas can draw it; any other explicit config is kept.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 has no alpha, so it is only chosen for JPEG, which carries none, and
                // only in place of ARGB_8888.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                // A 16-bit float source keeps RGBA_F16 to preserve its range, unless a hardware
                // bitmap was requested.
                options.inPreferredConfig =
                    if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

                val metadata = decodeSource.metadata
                val context = decodeOptions.context
                val size = decodeOptions.size
                // Example: a resource at 160 dpi on a 480 dpi display is decoded three times
                // larger by BitmapFactory's density scaling.
                if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                    // Let the resource density rescale the bitmap.
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth: Int = options.outWidth
                    val outHeight: Int = options.outHeight
                    // A zero or negative bound means the bounds pass learned no size, so sampling
                    // and scaling are skipped.
                    if (outWidth > 0 && outHeight > 0) {
                        // Swap the dimensions for images rotated by a quarter turn.
                        val rotated = rotationDegrees == 90 || rotationDegrees == 270
                        val srcWidth = if (rotated) outHeight else outWidth
                        val srcHeight = if (rotated) outWidth else outHeight

                        // Calculate the image's destination size (in pixels).
                        val scale = decodeOptions.scale
                        val dstWidth = if (size == Size.ORIGINAL) srcWidth else Dimensions.toPx(size.width, scale)
                        val dstHeight = if (size == Size.ORIGINAL) srcHeight else Dimensions.toPx(size.height, scale)

                        // highestOneBit rounds each ratio down to a power of two; a ratio below 1
                        // gives 0, which the clamp below raises to 1.
                        val widthInSampleSize: Int = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightInSampleSize: Int = Integer.highestOneBit(srcHeight / dstHeight)
                        // Example: source 4000x3000, destination 1000x1000. The ratios 4 and 3
                        // become 4 and 2; FILL keeps the smaller, 2, so the sampled image still
                        // covers the target, and FIT keeps the larger, 4, so it fits inside.
                        var inSampleSize = when (scale) {
                            Scale.FILL -> minOf(widthInSampleSize, heightInSampleSize)
                            Scale.FIT -> maxOf(widthInSampleSize, heightInSampleSize)
                        }
                        if (inSampleSize < 1) {
                            inSampleSize = 1
                        }
                        options.inSampleSize = inSampleSize

                        // Calculate the scale still needed after sampling.
                        val sampleSize = inSampleSize.toDouble()
                        // Continuing the example: with FILL and sample size 2, 1000/2000 = 0.5 and
                        // 1000/1500 ≈ 0.667, and FILL takes 0.667; with FIT and size 4, 1.0 and
                        // ≈1.333 give 1.0, so no further scaling is needed.
                        val widthPercent = dstWidth / (srcWidth / sampleSize)
                        val heightPercent = dstHeight / (srcHeight / sampleSize)
                        var finalScale = when (scale) {
                            Scale.FILL -> maxOf(widthPercent, heightPercent)
                            Scale.FIT -> minOf(widthPercent, heightPercent)
                        }
                        // When inexact sizes are allowed, the bitmap is never enlarged past its
                        // sampled size.
                        if (decodeOptions.allowInexactSize && finalScale > 1.0) {
                            finalScale = 1.0
                        }

                        val isUnscaled = finalScale == 1.0
                        options.inScaled = !isUnscaled
                        if (!isUnscaled) {
                            if (finalScale > 1.0) {
                                // BitmapFactory scales by inTargetDensity / inDensity, and fixing
                                // one side at Int.MAX_VALUE gives the ratio the most precision;
                                // for 0.667, inDensity is Int.MAX_VALUE and inTargetDensity is
                                // about two thirds of it.
                                options.inDensity = (Int.MAX_VALUE / finalScale).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * finalScale).roundToInt()
                            }
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // Decode the bitmap.
                val decodedBitmap: Bitmap? = bufferedSource.use {
                    BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options)
                }

                // This is checked before the null test, so a read error is reported instead of the
                // generic null-bitmap message.
                val decodeException = catchingSource.exception
                if (decodeException != null) throw decodeException

                if (decodedBitmap == null) {
                    error("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                var bitmap: Bitmap = decodedBitmap
                // Setting the bitmap's density to the display density keeps drawing code from
                // rescaling it again.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Apply the EXIF flip and rotation by redrawing the bitmap.
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()

                    val srcCenterX = bitmap.width / 2.0f
                    val srcCenterY = bitmap.height / 2.0f

                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, srcCenterX, srcCenterY)
                    }

                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), srcCenterX, srcCenterY)
                    }

                    // Translate the bitmap if required to prevent pixels from being clipped.
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // Example: a 200x100 bitmap rotated 90 degrees about (100, 50) maps to bounds
                    // with left 50 and top -50, so translating by (-50, 50) puts it at the origin
                    // of the 100x200 output.
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }

                    // Quarter turns swap width and height in the output; a null config falls back
                    // to ARGB_8888.
                    val outBitmap: Bitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(outBitmap).drawBitmap(bitmap, matrix, ExifTransforms.paint)
                    // The source bitmap is recycled once drawn, and only the redrawn copy is kept.
                    bitmap.recycle()
                    bitmap = outBitmap
                }

                // Return the result.
                val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                // If the image was sampled or scaled, we must use the density flag.
                val isSamplingApplied: Boolean = options.inSampleSize > 1 || options.inScaled
                // isSamplingApplied is true when sampling or density scaling changed the size, so
                // the result is marked as not decoded at full size.
                DecodeResult(bitmapDrawable, isSamplingApplied)
            }

            // Case 8 iterates an array; every other caseId treats target as a List.
            8 -> (target as Array<*>).iterator()
            else -> (target as List<*>).iterator()
        }
    }
}
