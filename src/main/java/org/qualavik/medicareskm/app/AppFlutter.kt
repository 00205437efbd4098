/*
 * Bridges native Android screens and Flutter over one method channel. onMethodCall answers calls
 * from Flutter: sign-out, login variants, the biometric icon, downloads, encryption, and
 * navigation into native activities. Route sends the other direction, asking Flutter to navigate
 * and then launching AppFlutterActivity on the cached second engine. startEngines rebuilds the
 * second engine and sets engineReady only after 2000 ms. Until then callFlutter and
 * openFlutterRoute drop every request without error. The main engine is never created here; it
 * arrives through attachMainEngine.
 */
package org.qualavik.medicareskm.app

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.Intent
import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject
import org.qualavik.apputils.helpers.Cipher
import org.qualavik.apputils.models.GetObject
import org.qualavik.apputils.utils.StringUtils
import org.qualavik.medicareskm.R
import org.qualavik.medicareskm.components.employee.components.cafe.views.CafeBillActivity
import org.qualavik.medicareskm.components.employee.components.cafe.views.CafeMenuActivity
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApplicationActivity
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApprovalActivity
import org.qualavik.medicareskm.components.employee.components.travel.views.TravelApprovalActivity
import org.qualavik.medicareskm.components.employee.components.travel.views.TravelRequestActivity
import org.qualavik.medicareskm.components.marketing.views.DonorRegistrationActivity
import org.qualavik.medicareskm.components.marketing.views.SearchDonorActivity
import org.qualavik.medicareskm.components.mis.components.las.views.WorkListActivity
import org.qualavik.medicareskm.components.physician.components.consents.views.ConsentActivity
import org.qualavik.medicareskm.components.physician.components.consents.views.ConsentDigitalSignatureActivity
import org.qualavik.medicareskm.components.physician.components.cpts.views.CptActivity
import org.qualavik.medicareskm.components.physician.components.reports.views.ReportsActivity
import org.qualavik.medicareskm.components.physician.components.surgeries.views.ScheduleActivity
import org.qualavik.medicareskm.components.physician.components.surgeries.views.SurgeryNotesActivity
import org.qualavik.medicareskm.components.physician.data.models.Clinic
import org.qualavik.medicareskm.components.physician.data.models.ClinicalMenu
import org.qualavik.medicareskm.components.physician.data.models.Patient
import org.qualavik.medicareskm.components.physician.views.BarcodeActivity
import org.qualavik.medicareskm.components.physician.views.PatientsActivity
import org.qualavik.medicareskm.components.physician.views.PatientsAdvancedActivity
import org.qualavik.medicareskm.components.physician.views.PatientsPhoneActivity
import org.qualavik.medicareskm.components.physician.views.PatientsStatActivity
import org.qualavik.medicareskm.data.Prefs
import org.qualavik.medicareskm.data.models.MainMenu
import org.qualavik.medicareskm.data.models.User
import org.qualavik.medicareskm.views.AuthUtils
import org.qualavik.medicareskm.views.SettingsActivity

object AppFlutter : AppFlutterBase() {

    /**
     * Gate for all outgoing Flutter calls and route launches. It is reset to false by every
     * startEngines call and becomes true only 2000 ms later.
     */
    private var engineReady: Boolean = false
    private val className = AppFlutter::class.java.name
    /**
     * The keys are built from the fully qualified class name, e.g.
     * "org.qualavik.medicareskm.app.AppFlutter.MainEngine", which keeps the two cached engines
     * apart.
     */
    private val mainEngineKey = "$className.MainEngine"
    private val secondEngineKey = "$className.SecondEngine"
    /**
     * Passed to startActivityForResult when a Route is opened for a result. Callers read it
     * through getRequestCode to match the reply in onActivityResult.
     */
    private val requestCode = 358

    override fun getChannelName() = "org.qualavik.app.flutter"

    /**
     * Dispatches on the method name. Unknown methods answer success(null) rather than
     * notImplemented, so Flutter receives null instead of an error.
     */
    override fun onMethodCall(context: Context, call: MethodCall, result: Result) {
        when (call.method) {
            "signOut" -> {
                // Sign-out only clears the stored user data and always answers true.
                Prefs(context).clearUserData()
                result.success(true)
            }

            "login" -> handleAuthCall(context, call, result)
            "loginWithOtp" -> handleAuthCall(context, call, result)

            "biometric" -> result.success(
                if (Prefs(context).canUseBiometric()) "touch_id_glyph.png" else null
            )

            "webDownloadFile" -> {
                val params = call.arguments
                // The download starts only when arguments are non-null. A non-HashMap argument
                // reaches downloadWithParams as null.
                params?.let {
                    WebDownloadTask(context).downloadWithParams(
                        if (it is HashMap<*, *>) {
                            // Keys are assumed to be Strings and values non-null; the cast does
                            // not check entries.
                            @Suppress("UNCHECKED_CAST")
                            it as HashMap<String, Any>
                        } else null
                    )
                }
                // Answers true immediately, without waiting for or checking the download.
                result.success(true)
            }

            "encrypt" -> result.success(Cipher.encryptString(call.arguments.toString()))
            "decrypt" -> result.success(Cipher.decryptString(call.arguments.toString()))

            "navigateToNative" -> handleNavigateToNative(context, call, result)

            "loginWithBiometric" -> handleAuthCall(context, call, result)

            else -> result.success(null)
        }
    }

    /**
     * Auth calls need an Activity context. Otherwise the reply is a map with the connection-failed
     * message and success=false. With an Activity, result is handed to AuthUtils, so any reply
     * comes from there.
     */
    private fun handleAuthCall(context: Context, call: MethodCall, result: Result) {
        val activity: Activity? = context as? Activity

        if (activity != null) {
            when (call.method) {
                "login" -> {
                    // Arguments must be a map whose P_MRNO and P_PASSWORD are Strings, or the
                    // casts throw. The flags count only when they are exactly Boolean true, so a
                    // missing key or the string "true" gives false.
                    val mapArgs = call.arguments as Map<*, *>
                    val isPatient = mapArgs["P_IS_PATIENT"] == true
                    val mrNumber: String = mapArgs["P_MRNO"] as String
                    val password: String = mapArgs["P_PASSWORD"] as String
                    val isVerified = mapArgs["P_VERIFIED"] == true

                    AuthUtils.signIn(activity, result, null, isPatient, mrNumber, password, isVerified)
                }

                "loginWithOtp" -> {
                    // For OTP login the arguments must be the cell number as a plain String.
                    val cellNo: String = call.arguments as String
                    AuthUtils.verifyOtp(activity, result, cellNo)
                }

                "loginWithBiometric" -> {
                    AuthUtils.biometricSignInWithResult(activity, result)
                }
            }
        } else {
            // Fallback reply, shaped like the other auth replies: {"message": ..., "success":
            // false}.
            val response = mutableMapOf<String, Any>()
            response["message"] = context.getString(R.string.msg_connection_failed)
            response["success"] = false
            result.success(response)
        }
    }

    /**
     * Reads module, route, id and arguments from a map argument. A missing id becomes "" and
     * therefore matches no sub-case. Routing needs an Activity context, a map argument and a
     * route; if any is missing the reply is false.
     */
    private fun handleNavigateToNative(context: Context, call: MethodCall, result: Result) {
        val activity = context as? Activity
        val prefs = Prefs(context)
        val user: User? = prefs.getUser()
        val args = call.arguments as? HashMap<*, *>

        val module: String = args?.get("module") as String? ?: ""
        val route: String? = args?.get("route") as String?
        val id: String = args?.get("id") as String? ?: ""
        val arguments: Any? = args?.get("arguments")

        if (activity != null && args != null && route != null) {
            // Arguments are converted to JSON whenever possible, so a Patient is built for every
            // route. Only the ClinicalMenu routes use it, and they receive null when the
            // conversion fails.
            val argsJson: JSONObject? = StringUtils.toJsonObject(arguments)
            val patient: Patient? = argsJson?.let { Patient(it) }

            routeToNative(
                activity, prefs, module, route, id,
                user, patient, arguments, result
            )
        } else result.success(false)
    }

    private fun routeToNative(
        activity: Activity,
        prefs: Prefs,
        module: String,
        route: String,
        id: String,
        user: User?,
        patient: Patient?,
        arguments: Any?,
        result: Result
    ) {
        // Every listed route answers true even when its inner id matches nothing; e.g. "schedule"
        // with id "draft" opens nothing but still replies true. Only unknown routes reply false.
        val handled = when (route) {
            "locate" -> {
                MainMenu.Item.LOCATE.select(activity); true
            }

            "about" -> {
                MainMenu.Item.ABOUT.select(activity); true
            }

            "settings" -> {
                SettingsActivity.start(activity); true
            }

            "pendingApproval" -> {
                CptActivity.start(activity); true
            }

            "donorProfiling" -> {
                // The same activity serves both donor profiling and donation collection; only the
                // title extra differs (see collectDonation).
                activity.startActivity(
                    Intent(activity, SearchDonorActivity::class.java)
                        .putExtra("org.qualavik.medicareskm.Title", R.string.title_donor_profiling)
                ); true
            }

            "patientSearch" -> {
                // Ids other than "phone" and "advanced" open nothing.
                when (id) {
                    "phone" -> PatientsPhoneActivity.start(activity)
                    "advanced" -> PatientsAdvancedActivity.start(activity)
                }
                true
            }

            "performance" -> {
                ClinicalMenu.Item.SURGERY_PERFORMANCE.select(activity, patient); true
            }

            "registerDonor" -> {
                activity.startActivity(Intent(activity, DonorRegistrationActivity::class.java)); true
            }

            "cafeCreditBills" -> {
                activity.startActivity(CafeBillActivity.newIntent(activity)); true
            }

            "guides" -> {
                MainMenu.Item.GUIDES.select(activity); true
            }

            "machineWorkList" -> {
                WorkListActivity.start(activity); true
            }

            "codeScan" -> {
                // Barcode mode is true only for id "patientByBarcode"; every other id launches the
                // plain scan.
                BarcodeActivity.launch(activity, id == "patientByBarcode"); true
            }

            "vitals" -> {
                ClinicalMenu.Item.VITALS.select(activity, patient); true
            }

            "donateMoney" -> {
                MainMenu.Item.DONATE_MONEY.select(activity); true
            }

            "schedule" -> {
                when (id) {
                    "tentative" -> ScheduleActivity.startTentative(activity)
                    "final" -> ScheduleActivity.startFinal(activity)
                }
                true
            }

            "cafeMenu" -> {
                activity.startActivity(CafeMenuActivity.createIntent(activity)); true
            }

            "travelRequests" -> {
                activity.startActivity(TravelRequestActivity.createIntent(activity)); true
            }

            "symposium" -> {
                MainMenu.Item.SYMPOSIUM.select(activity); true
            }

            "news" -> {
                MainMenu.Item.NEWS.select(activity); true
            }

            "surgeryNote" -> {
                SurgeryNotesActivity.start(activity); true
            }

            "notes" -> {
                ClinicalMenu.Item.FOLLOWUP_NOTES.select(activity, patient); true
            }

            "cancerAwareness" -> {
                MainMenu.Item.CANCER_AWARENESS.select(activity); true
            }

            "leaveRequests" -> {
                activity.startActivity(LeaveApplicationActivity.createIntent(activity)); true
            }

            "prescription" -> {
                ClinicalMenu.Item.PRESCRIPTION.select(activity, patient); true
            }

            "labReportInvoice" -> {
                // The invoice screen gets a GetObject wrapping the JSON arguments, or null when
                // they cannot be converted.
                ReportsActivity.startForInvoice(activity, StringUtils.toJsonObject(arguments)?.let { GetObject(it) }); true
            }

            "consent" -> {
                when (id) {
                    "pendingSignature" -> ConsentDigitalSignatureActivity.launch(activity)
                    "pendingApproval" -> ConsentActivity.start(activity)
                }
                true
            }

            "collectDonation" -> {
                activity.startActivity(
                    Intent(activity, SearchDonorActivity::class.java)
                        .putExtra("org.qualavik.medicareskm.Title", R.string.title_donation)
                ); true
            }

            "reports" -> {
                ClinicalMenu.Item.REPORTS.select(activity, patient); true
            }

            "patients" -> {
                when (id) {
                    "nurseWise" -> PatientsActivity.openNurseWisePatients(activity, user)
                    "ownAdmitted" -> PatientsActivity.openOwnAdmittedPatients(activity, user?.mrNumber)
                    "last24Hours" -> PatientsActivity.openTodaySeenPatients(activity)
                    "allAdmitted" -> PatientsActivity.openAdmittedPatients(activity)
                    "statMedication" -> PatientsStatActivity.launch(activity)
                    "unitWise" -> PatientsActivity.openUnitWisePatients(
                        activity,
                        StringUtils.toJsonObject(arguments)?.let { org.qualavik.medicareskm.data.models.Unit(it) }
                    )
                    "clinicWise" -> PatientsActivity.openClinicPatients(
                        activity,
                        StringUtils.toJsonObject(arguments)?.let { Clinic(it) }
                    )
                    "last7Days" -> PatientsActivity.openWeekSeenPatients(activity)
                }
                true
            }

            "medicationAdmin" -> {
                ClinicalMenu.Item.MEDICATION_ADMIN.select(activity, patient); true
            }

            "travelApproval" -> {
                activity.startActivity(TravelApprovalActivity.createIntent(activity)); true
            }

            "appointments" -> {
                ClinicalMenu.Item.APPOINTMENTS.select(activity, patient); true
            }

            "templates" -> {
                ClinicalMenu.Item.NOTE_TEMPLATES.select(activity, patient); true
            }

            "leaveApproval" -> {
                activity.startActivity(LeaveApprovalActivity.createIntent(activity)); true
            }

            else -> false
        }

        // A single reply is sent after dispatch, carrying whether the route was recognised.
        result.success(handled)
    }

    // Flutter routes that are shown through the second engine
    enum class Route {
        /**
         * Constant names are sent verbatim as Flutter paths, so renaming one changes the path. For
         * example bedStatus becomes "/bedStatus".
         */
        adminOnCall, gatePass, employeeFile, deviceSearch, login, attendance, quizPending,
        quizHistory, overrunRequest, consultHistory, consultPending, executivePurchase,
        nuclearMedicinePatient, nuclearMedicine, mmd, mmdPurchaseRequest, mmdPurchaseOrder,
        mmdStockPurchaseOrder, mmdSupplier, media, donorProfiling, pendingNursingDischarge,
        bedStatus, clinicalMenu, pcrAuth, anesthesiaPatient, orderedCpt;

        // Path of the route in the Flutter app
        private val routePath: String get() = "/$name"

        // Navigates the Flutter app to this route and shows it
        private fun openActivity(
            context: Context, arguments: Any?, isForResult: Boolean
        ) {
            // Every public opener funnels through here, and so through the engineReady check in
            // openFlutterRoute.
            openFlutterRoute(context, routePath, arguments, isForResult)
        }

        // Opens the route without arguments
        fun open(context: Context) {
            openWithArguments(context, null)
        }

        /**
         * The arguments travel inside the navigateTo payload, not in the Intent.
         */
        fun openWithArguments(
            context: Context, arguments: Any?
        ) {
            openActivity(context, arguments, false)
        }

        // Opens the route for a result without arguments
        fun openForResult(context: Context) {
            openForResultWithArguments(context, null)
        }

        /**
         * Opening for a result needs an Activity context; with any other context no screen is
         * started.
         */
        fun openForResultWithArguments(
            context: Context, arguments: Any?
        ) {
            openActivity(context, arguments, true)
        }
    }

    @JvmStatic
    fun attachMainEngine(flutterEngine: FlutterEngine) {
        // Must be called by the host of the main engine before getMainChannel or refreshData can
        // reach it.
        registerEngine(mainEngineKey, flutterEngine)
    }

    @JvmStatic
    fun startEngines(context: Context) {
        // Readiness is cleared first, so calls made while the engine is rebuilt are dropped. Any
        // existing second engine is destroyed before a new one is created under the same key.
        engineReady = false
        destroySecondEngine()
        startSecondEngine(context)

        // Readiness comes from a fixed 2000 ms delay on the main looper, not from a signal sent by
        // Flutter.
        Handler(Looper.getMainLooper()).postDelayed({ markReady() }, 2000)
    }

    private fun markReady() {
        engineReady = true
    }

    @JvmStatic
    fun refreshData() {
        // Targets the main engine's channel explicitly, but it is still gated by engineReady,
        // which tracks second-engine startup.
        callFlutter("refreshData", channel = getMainChannel())
    }

    fun notifyViewWillDisappear(channel: MethodChannel? = null) {
        // With no channel given, the call goes to the second engine's channel.
        callFlutter("viewWillDisappear", channel = channel)
    }

    @JvmStatic
    fun callFlutter(
        method: String, arguments: Any? = null, extra: Any? = null, channel: MethodChannel? = null,
        onSuccess: ((Any?) -> Unit)? = null,
    ) {
        // When the engine is not ready the call is skipped and onSuccess is never invoked.
        if (engineReady) {
            invokeMethod(channel ?: getSecondChannel(), method, arguments, extra, onSuccess)
        }
    }

    private fun sendNavigateTo(route: String, arguments: Any?) {
        // Payload shape: {"route": "/bedStatus", "arguments": ...} for a Route opened with
        // arguments.
        val argument = mapOf("route" to route, "arguments" to arguments)
        callFlutter("navigateTo", argument)
    }

    private fun openFlutterRoute(
        context: Context, route: String, arguments: Any?, isForResult: Boolean
    ) {
        // Navigation is requested from Flutter before the screen is launched. If the engine is not
        // ready, neither happens.
        if (engineReady) {
            sendNavigateTo(route, arguments)
            if (isForResult) {
                (context as? Activity)?.let {
                    // With a non-Activity context, navigateTo has already been sent but no screen
                    // is started.
                    it.startActivityForResult(createFlutterIntent(context), requestCode)
                }
            } else context.startActivity(createFlutterIntent(context))
        }
    }

    fun getMainChannel(): MethodChannel? = getChannel(getMainEngine())

    fun getMainEngine(): FlutterEngine? = getEngine(mainEngineKey)

    fun startSecondEngine(context: Context) {
        createEngine(context, secondEngineKey)
    }

    private fun createFlutterIntent(context: Context): Intent {
        // The Intent reuses the cached second engine by its key instead of starting a fresh
        // engine.
        return buildCachedEngineIntent(context, AppFlutterActivity::class.java, secondEngineKey)
    }

    private fun getSecondChannel(): MethodChannel? = getChannel(getSecondEngine())

    fun getSecondEngine(): FlutterEngine? = getEngine(secondEngineKey)

    @JvmStatic
    fun destroySecondEngine() {
        destroyEngine(secondEngineKey)
    }

    @JvmStatic
    fun destroyMainEngine() {
        // The main engine goes through removeEngine, whereas the second engine goes through
        // destroyEngine.
        removeEngine(mainEngineKey)
    }

    @JvmStatic
    fun getRequestCode(): Int {
        return requestCode
    }
}

fun Context.isNightMode(): Boolean {
    // Masks uiMode with UI_MODE_NIGHT_MASK; NIGHT_NO and UNDEFINED both give false.
    return ((resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
}
