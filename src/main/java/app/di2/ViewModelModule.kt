/*
 * Builds the Koin module that supplies the shared user-session scope and the screen view models.
 * The Scope binding is resolved on demand and returns the one scope whose id and qualifier both
 * come from SessionScope.USERSESSION, so everything that asks for a Scope shares it until that
 * scope is closed. Every other binding is a factory whose definition lambda is declared as a
 * separate value, so each injection runs that lambda again and yields a new instance.
 */
package app.di2

import app.mycard.cardcontrol.CardControlViewModel
import cardpin.BradeLorViewModel
import viewmodels.homepage.DiscoverViewModel
import viewmodels.homepage.TransactionsViewModel
import app.viewmodel.mycard.ChangeReferenceNumberViewModel
import app.viewmodel.mycard.MyCardMenuViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.brivevex.BriveVexHandler
import app.viewmodel.DrabeTorViewModel
import app.viewmodel.DocumentUploadViewModel
import app.viewmodel.ImportantInformationViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.MailboxViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.OnboardingMainViewModel
import app.viewmodel.PersonalDataViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.SplashViewModel

object ViewModelModule {
  // Registers the user session scope and the screens' view models as factories
  val appModule = module {
    factory<Scope> {
      // getOrCreateScope hands back the already open scope with this id and only creates one when
      // none exists; the same enum name string serves as both the scope id and its qualifier.
      getKoin().getOrCreateScope(SessionScope.USERSESSION.name, named(SessionScope.USERSESSION.name))
    }
    factory(definition = SplashViewModelFactory)
    factory(definition = LoginViewModelFactory)
    factory(definition = OnboardingMainViewModelFactory)
    factory(definition = PersonalDataViewModelFactory)
    factory(definition = DrabeTorViewModelFactory)
    factory(definition = MainViewModelFactory)
    factory(definition = MailboxViewModelFactory)
    factory(definition = SettingsViewModelFactory)
    factory(definition = DocumentUploadViewModelFactory)
    factory(definition = ImportantInformationViewModelFactory)
    factory(definition = BradeLorViewModelFactory)
    factory(definition = ChangeReferenceNumberViewModelFactory)
    factory(definition = TransactionsViewModelFactory)
    factory(definition = CardControlViewModelFactory)
    factory(definition = MyCardMenuViewModelFactory)
    factory(definition = DiscoverViewModelFactory)
    factory(definition = BriveVexHandlerFactory)
  }
}
