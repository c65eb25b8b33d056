/*
 * Declares the handler contract for account network requests: one void onEvent overload for each
 * of 27 event classes, plus onNewUploadLog as a second entry point for UploadLogEvent. Each
 * request object is the sole argument and nothing is returned, so any result must leave an
 * implementation by some route other than a return value. Java picks the overload at compile time
 * from the argument's static type, so a reference not typed as one of these classes or a subtype
 * matches none, and a bare null is ambiguous. An implementing class must define all 28 methods.
 */
package com.dortevex.battery.cam.account.manager;

import com.dortevex.battery.cam.account.event.ActiveEmailEvent;
import com.dortevex.battery.cam.account.event.ActiviteEvent;
import com.dortevex.battery.cam.account.event.AutoLoginEvent;
import com.dortevex.battery.cam.account.event.ChangePasswordEvent;
import com.dortevex.battery.cam.account.event.DestoryUserEvent;
import com.dortevex.battery.cam.account.event.EditAvatarEvent;
import com.dortevex.battery.cam.account.event.EstimateDomainEvent;
import com.dortevex.battery.cam.account.event.FeedbackEvent;
import com.dortevex.battery.cam.account.event.ForgetPasswordEvent;
import com.dortevex.battery.cam.account.event.GetCiphersEvent;
import com.dortevex.battery.cam.account.event.GetCountriesEvent;
import com.dortevex.battery.cam.account.event.GetPassportParamsEvent;
import com.dortevex.battery.cam.account.event.GetProfileEvent;
import com.dortevex.battery.cam.account.event.GetStatesEvent;
import com.dortevex.battery.cam.account.event.LoginEvent;
import com.dortevex.battery.cam.account.event.ModifyPassportParamsEvent;
import com.dortevex.battery.cam.account.event.QueryContactsEvent;
import com.dortevex.battery.cam.account.event.QueryNewsEvent;
import com.dortevex.battery.cam.account.event.QueryNewsNumEvent;
import com.dortevex.battery.cam.account.event.QueryQuestionsEvent;
import com.dortevex.battery.cam.account.event.RegisterEvent;
import com.dortevex.battery.cam.account.event.SubscribeEmailsEvent;
import com.dortevex.battery.cam.account.event.ThirdLoginEvent;
import com.dortevex.battery.cam.account.event.UpdateProfileEvent;
import com.dortevex.battery.cam.account.event.UploadLogEvent;
import com.dortevex.battery.cam.account.event.ValidateEmailEvent;
import com.dortevex.battery.cam.account.event.ValidateTokenEvent;

public interface IAccountNetManager
{

    void onEvent(AutoLoginEvent event);

    void onEvent(QueryContactsEvent event);

    void onEvent(QueryQuestionsEvent event);

    void onEvent(GetStatesEvent event);

    void onEvent(ValidateEmailEvent event);

    void onEvent(EstimateDomainEvent event);

    void onEvent(DestoryUserEvent event);

    void onEvent(FeedbackEvent event);

    void onEvent(GetCiphersEvent event);

    void onEvent(UploadLogEvent event);

    /**
     * Takes the same UploadLogEvent type as the onEvent overload above but has its own name, so
     * callers choose one explicitly; the interface itself does not relate the two.
     */
    void onNewUploadLog(UploadLogEvent event);

    void onEvent(GetCountriesEvent event);

    void onEvent(ActiveEmailEvent event);

    void onEvent(GetPassportParamsEvent event);

    void onEvent(ActiviteEvent event);

    void onEvent(SubscribeEmailsEvent event);

    void onEvent(ForgetPasswordEvent event);

    void onEvent(ModifyPassportParamsEvent event);

    void onEvent(ValidateTokenEvent event);

    void onEvent(GetProfileEvent event);

    void onEvent(UpdateProfileEvent event);

    void onEvent(LoginEvent event);
    
    void onEvent(RegisterEvent event);

    void onEvent(ChangePasswordEvent event);

    void onEvent(EditAvatarEvent event);

    void onEvent(QueryNewsEvent event);

    void onEvent(QueryNewsNumEvent event);

    void onEvent(ThirdLoginEvent event);
}
