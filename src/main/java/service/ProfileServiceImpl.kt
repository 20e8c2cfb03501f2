package service

import api.UserDataAPIService

class ProfileServiceImpl(private val api: UserDataAPIService) : ProfileService
