/*
 * Declares the Retrofit endpoints the app calls. Each method returns a Call that is not yet run;
 * executing or enqueueing it serializes the argument as the request and parses the reply into the
 * named response model, with each path resolved against the Retrofit base URL. Most calls post a
 * JSON body and set the Content-Type header explicitly. The Country lookup is a GET with no body,
 * and SendFile posts multipart form parts.
 */
package com.bravalia.bestdoctor;

import com.bravalia.bestdoctor.model.Caserequest;
import com.bravalia.bestdoctor.model.Caseresponse;
import com.bravalia.bestdoctor.model.Chatrequest;
import com.bravalia.bestdoctor.model.Chatresponse;
import com.bravalia.bestdoctor.model.Consultrequest;
import com.bravalia.bestdoctor.model.Consultresponse;
import com.bravalia.bestdoctor.model.Countryresponse;
import com.bravalia.bestdoctor.model.Doctoinforequest;
import com.bravalia.bestdoctor.model.Doctorinfoesponse;
import com.bravalia.bestdoctor.model.Doctorrequest;
import com.bravalia.bestdoctor.model.Doctorrequest1;
import com.bravalia.bestdoctor.model.Doctorresponse;
import com.bravalia.bestdoctor.model.Homerequest;
import com.bravalia.bestdoctor.model.Homeresponse;
import com.bravalia.bestdoctor.model.LoginResponse;
import com.bravalia.bestdoctor.model.Moreresponse;
import com.bravalia.bestdoctor.model.Otpverifyrequest;
import com.bravalia.bestdoctor.model.Otpverifyresponse;
import com.bravalia.bestdoctor.model.Patientrequest;
import com.bravalia.bestdoctor.model.Patientresponse;
import com.bravalia.bestdoctor.model.Profileupdaterequest;
import com.bravalia.bestdoctor.model.Profileupdateresponse;
import com.bravalia.bestdoctor.model.Sendrequest;
import com.bravalia.bestdoctor.model.Sendresponse;
import com.bravalia.bestdoctor.model.Signinrequest;
import com.bravalia.bestdoctor.model.Signinresponse;
import com.bravalia.bestdoctor.model.Signuprequest;
import com.bravalia.bestdoctor.model.Signupresponse;
import com.bravalia.bestdoctor.model.otprequest;
import com.bravalia.bestdoctor.model.otpresponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {
    @Headers("Content-Type: application/json")
    @POST("patient_signup")
    Call<Signupresponse> createUser(@Body Signuprequest body);


    /**
     * Overloads createUser by parameter type, so passing a LoginResponse selects this call. It has
     * no Content-Type header, so the body converter alone decides the request's content type.
     */
    @POST("LoginController/Login")
    Call<LoginResponse> createUser(@Body LoginResponse body);


    @Headers("Content-Type: application/json")
    @POST("patient_mobile")
    Call<otpresponse> createotp(@Body otprequest body);

    @Headers("Content-Type: application/json")
    @POST("patient_OTP_verify")
    Call<Otpverifyresponse> verifyotp(@Body Otpverifyrequest body);

    /**
     * This is the only GET here. It sends no body, so the declared Content-Type describes an empty
     * request.
     */
    @GET( "Country")
    @Headers("Content-Type: application/json")
    Call<Countryresponse> doGetListResources();

    @Headers("Content-Type: application/json")
    @POST("patient_login")
    Call<Signinresponse> Userlogin(@Body Signinrequest body);

    @Headers("Content-Type: application/json")
    @POST("Home")
    Call<Homeresponse> homelist(@Body Homerequest body);

    /**
     * Takes the same Homerequest type as homelist, so one request object can be sent to both Home
     * and Seemore.
     */
    @Headers("Content-Type: application/json")
    @POST("Seemore")
    Call<Moreresponse> morelist(@Body Homerequest body);

    @Headers("Content-Type: application/json")
    @POST("Patient")
    Call<Patientresponse> profile(@Body Homerequest body);
    /**
     * profile and isses both parse into Patientresponse, so the Patient and Issues replies must
     * share that model's fields.
     */
    @Headers("Content-Type: application/json")
    @POST("Issues")
    Call<Patientresponse> isses(@Body Homerequest body);

    @Headers("Content-Type: application/json")
    @POST("Dept_Doctor")
    Call<Doctorresponse> doctorlist(@Body Doctorrequest body);

    /**
     * Returns the same Doctorresponse as doctorlist but is keyed by a Doctorrequest1 body.
     */
    @Headers("Content-Type: application/json")
    @POST("Issues_Doctor")
    Call<Doctorresponse> doctorlist1(@Body Doctorrequest1 body);

    @Headers("Content-Type: application/json")
    @POST("Dept_Issues")
    Call<Patientresponse> patientlist(@Body Patientrequest body);

    @Headers("Content-Type: application/json")
    @POST("Doctor")
    Call<Doctorinfoesponse> doctorinfo(@Body Doctoinforequest body);


    /**
     * Carries no JSON header because Multipart sets the form content type. Case_Id and chattype go
     * as plain parts, and the file part brings its own field name and filename. The Java parameter
     * named file_name fills the chattype part.
     */
    @Multipart
    @POST("SendFile")
    Call<Sendresponse> sendfile( @Part("Case_Id") RequestBody caseId,
                                        @Part("chattype") RequestBody file_name,
                                           @Part MultipartBody.Part file);

    @Headers("Content-Type: application/json")
    @POST("viewChat")
    Call<Chatresponse> chatlist(@Body Chatrequest body);

    /**
     * Text messages here and file uploads through sendfile both parse into Sendresponse, so one
     * reply handler fits both.
     */
    @Headers("Content-Type: application/json")
    @POST("SendMessage")
    Call<Sendresponse> chatsend(@Body Sendrequest body);

    @Headers("Content-Type: application/json")
    @POST("Patient_Doctors")
    Call<Consultresponse> consultlist(@Body Consultrequest body);

    @Headers("Content-Type: application/json")
    @POST("CaseCreation")
    Call<Caseresponse> casecreate(@Body Caserequest body);

    /**
     * Posts a Profileupdaterequest and parses the reply into Profileupdateresponse.
     */
    @Headers("Content-Type: application/json")
    @POST("UpdateProfile_Patient")
    Call<Profileupdateresponse> updatepprofile(@Body Profileupdaterequest body);

}
